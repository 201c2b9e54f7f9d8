/*
 * Holds a context and two optional watchers, with helpers that read the auto-rotate setting and
 * give a name for an orientation constant.
 */
package tb.sccengine.scc.diagnostics;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * 监听系统自动旋转开关（rotationObserver）与配置变化（orientationReceiver），
 * SccEngine 创建时注册、销毁时注销
 */
public final class OrientationUtils {
    public Context mContext;
    public RotationObserver rotationObserver = null;
    public OrientationReceiver orientationReceiver = null;

    public OrientationUtils(Context context) {
        mContext = context;
    }

    /**
     * 系统设置 "accelerometer_rotation"，1 表示屏幕随设备旋转
     */
    public boolean isAccelerometerRotationOn() {
        // A missing setting reads as the default 0, so it counts as off.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static String orientationToString(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "portrait";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "landscape";
            default:
                // Covers ORIENTATION_UNDEFINED and any other value; for example, 0 gives
                // "undefined".
                return "undefined";
        }
    }
}
