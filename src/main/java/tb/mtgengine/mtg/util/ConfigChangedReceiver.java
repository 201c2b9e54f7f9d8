/*
 * On each broadcast, reads the orientation from the owner's context rather than from the received
 * intent, and logs it; the receiver holds no state besides the owner.
 */
package tb.mtgengine.mtg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Logs the app orientation on each CONFIGURATION_CHANGED broadcast.
 */
public final class ConfigChangedReceiver extends BroadcastReceiver {
    final OrientationUtils mOwner;

    public ConfigChangedReceiver(OrientationUtils owner, byte unused) {
        mOwner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value is a Configuration orientation constant, named portrait or landscape, and
        // undefined for anything else.
        int orientation = mOwner.mContext.getResources().getConfiguration().orientation;
        MTGLOG.info("[appS]configuration changed, app orientation =" + orientation + "["
                + OrientationUtils.orientationName(orientation) + "]");
    }
}
