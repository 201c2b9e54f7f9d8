/*
 * Starts the OpenIM client with URLs from Constant, the app's files directory as storage and a
 * logs folder, then initialises the shared IMEvent.
 */
package com.alteno.renrentong.ouicore.im;

import android.app.Application;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.L;

import io.openim.android.sdk.OpenIMClient;

public class IM {

    public static void initSdk(Application application) {
        L.e("App", "---IM--initSdk");
        // The connection listener is handed over inside initSDK, and the log path is
        // Constant.File_DIR with "logs" appended directly, with no separator added.
        OpenIMClient.getInstance().initSDK(application, 2, Constant.getImApiUrl(),
                Constant.getImWsUrl(), getStorageDir(), 6,
                true, Constant.File_DIR + "logs", false, IMEvent.getInstance().connListener);
        IMEvent.getInstance().init();
    }

    public static String getStorageDir() {
        // BaseApp.inst() must be set up before this call, because the storage path comes from that
        // application's internal files directory.
        return BaseApp.inst().getFilesDir().getAbsolutePath();
    }
}
