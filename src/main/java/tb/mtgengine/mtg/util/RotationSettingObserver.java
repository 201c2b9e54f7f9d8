/*
 * Watches a content setting through ContentObserver, with callbacks delivered on the supplied
 * handler, and logs the owner's current auto-rotate state without changing rotation.
 */
package tb.mtgengine.mtg.util;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Logs each change of the auto-rotate setting.
 */
public final class RotationSettingObserver extends ContentObserver {
    final OrientationUtils mOwner;

    public RotationSettingObserver(OrientationUtils owner, Handler handler) {
        super(handler);
        mOwner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The value is read fresh from the owner on each call, and the selfChange flag is not
        // used.
        MTGLOG.info("[appS]accelerometer rotation on = " + mOwner.isAccelerometerRotationOn());
    }
}
