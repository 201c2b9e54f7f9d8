/*
 * Shows system toasts through one static Toast field, cancelling the previous toast first so only
 * the newest one is tracked. Below API 30 it centers and resizes the default message view; on API
 * 25 the toast is also handed to MtgUIToastBadTokenUtils.hook.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tb.mtguiengine.mtgui.R;

/**
 * Toast工具类，只保留一个Toast对象，显示新提示前先取消上一个提示
 */

public class MtgUIToastUtils {
    /** 当前显示的Toast对象*/
    private static Toast TOAST;

    public static void showShort(Context context, int stringId) {
        MtgUIToastUtils.show(context, stringId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        MtgUIToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int stringId) {
        MtgUIToastUtils.show(context, stringId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, String text) {
        MtgUIToastUtils.show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 根据字符串资源id显示提示
     */
    public static void show(Context context, Integer stringId, int duration) {
        // The Integer parameter is unboxed here, so a null stringId throws NullPointerException.
        MtgUIToastUtils.show(context, context.getResources().getString(stringId), duration);
    }

    public static void show(Context context, String text, int duration) {
        MtgUIToastUtils.cancel();//先取消上一个提示
        // Built with the application context, so the Toast keeps no reference to the caller's
        // Activity.
        MtgUIToastUtils.TOAST = Toast.makeText(context.getApplicationContext(), text, duration);
        // The default view and its android.R.id.message text view are only accessed below API 30.
        if (Build.VERSION.SDK_INT < 30) {
            View toastView = MtgUIToastUtils.TOAST.getView();
            TextView tvMsg = toastView.findViewById(android.R.id.message);
            tvMsg.setGravity(Gravity.CENTER);
            //设置字体大小
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_15));
            if (Build.VERSION.SDK_INT == 25) {
                MtgUIToastBadTokenUtils.hook(TOAST);
            }
        }
        MtgUIToastUtils.TOAST.show();
    }


    /**
     * 取消吐司显示
     */
    public static void cancel() {
        if (MtgUIToastUtils.TOAST != null) {
            MtgUIToastUtils.TOAST.cancel();
            // Clearing the field makes a second cancel a no-op.
            MtgUIToastUtils.TOAST = null;
        }
    }
}
