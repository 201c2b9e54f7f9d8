/*
 * Broadcast receiver that logs the owner context's current orientation value along with its name.
 */
package tb.sccengine.scc.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每次 CONFIGURATION_CHANGED 广播时记下应用的方向
 */
public final class OrientationReceiver extends BroadcastReceiver {
    final OrientationUtils owner;

    public OrientationReceiver(OrientationUtils owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The orientation is read from the owner's context, not from the broadcast's context or
        // intent.
        int orientation = owner.mContext.getResources().getConfiguration().orientation;
        Logger2.info("[appS]configuration changed, app orientation =" + orientation + "["
                + OrientationUtils.orientationToString(orientation) + "]");
    }
}
