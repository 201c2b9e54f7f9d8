/*
 * Fallback for unmatched web calls: it logs a warning and never invokes the response listener, so
 * the caller gets no reply.
 */
package tb.mtguiengine.mtgui.njsbridge.listener;

import android.util.Log;

/**
 * 网页调用了没有登记的处理名时的处理：只记日志，不回应
 */
public class TBN2JSDefaultHandler implements ITBN2JSHandler {
    private static final String TAG = "TBN2JSDefaultHandler";

    @Override
    public void TBN2JS_handle(String msgData, ITBJSResponse2NativeCallListener listener) {
        Log.w(TAG, "no handler for js call, msgData=" + msgData);
    }
}
