/*
 * A default OpenIM callback that shows any error as a long toast and ignores success, for
 * subclasses to override.
 */
package com.alteno.renrentong.ouicore.im;

import android.widget.Toast;

import com.alteno.renrentong.ouicore.base.BaseApp;

import io.openim.android.sdk.listener.OnBase;

public class IMBack<T> implements OnBase<T> {

    @Override
    public void onError(int errCode, String errMsg) {
        // The message is followed by the code in brackets, so errMsg "timeout" with code 1001
        // shows "timeout(1001)".
        Toast.makeText(BaseApp.inst(), errMsg +
                "(" + errCode + ")", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(T data) {

    }
}
