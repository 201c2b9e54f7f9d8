package tb.mtgengine.mtg.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

/**
 * Watches the system auto-rotate setting (mRotationObserver) and configuration changes
 * (mConfigChangedReceiver); MtgEngine registers both on create and unregisters them on destroy.
 */
public final class OrientationUtils {
    public Context mContext;
    public RotationSettingObserver mRotationObserver = null;
    public ConfigChangedReceiver mConfigChangedReceiver = null;

    public OrientationUtils(Context context) {
        mContext = context;
    }

    /**
     * The "accelerometer_rotation" system setting; 1 means the screen follows the device.
     */
    public boolean isAccelerometerRotationOn() {
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static String orientationName(int orientation) {
        switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            return "portrait";
        case Configuration.ORIENTATION_LANDSCAPE:
            return "landscape";
        default:
            return "undefined";
        }
    }
}
