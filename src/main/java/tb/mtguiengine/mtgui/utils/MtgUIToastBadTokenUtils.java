/*
 * Replaces the Handler inside a Toast's internal TN object with a subclass that catches
 * BadTokenException during dispatch and logs it instead. hook must run before the toast is shown.
 * If any reflective step fails, the toast is left unchanged and a warning is logged.
 */
package tb.mtguiengine.mtgui.utils;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 上吐司所属窗口已销毁时显示吐司会抛 BadTokenException：
 * 把吐司内部 TN 的 Handler 换成捕获该异常的 Handler
 */
public final class MtgUIToastBadTokenUtils {

    private MtgUIToastBadTokenUtils() {}

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(origin));
        } catch (Exception e) {
            TRCLOG.warning("toast hook failed:" + e);
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler mOrigin;

        SafeHandler(Handler origin) {
            // Binding to the original handler's Looper keeps message handling on the same thread.
            super(origin.getLooper());
            mOrigin = origin;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage runs the message's callback or handleMessage, so
                // exceptions from either path reach this catch.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                TRCLOG.warning("toast bad token:" + e.getMessage());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwarding to the original handler keeps its message handling unchanged; only the
            // exception path differs.
            mOrigin.handleMessage(msg);
        }
    }
}
