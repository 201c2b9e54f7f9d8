/*
 * ContentObserver that, on each change notification, logs the auto-rotate setting as read back
 * through its owner.
 */
package tb.sccengine.scc.diagnostics;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 自动旋转开关每次变化时记日志
 */
public final class RotationObserver extends ContentObserver {
    final OrientationUtils owner;

    public RotationObserver(OrientationUtils owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The setting is read again here, because selfChange carries no value.
        Logger2.info("[appS]accelerometer rotation on = " + owner.isAccelerometerRotationOn());
    }
}
