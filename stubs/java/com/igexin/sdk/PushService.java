// Stand-in for the Getui push SDK's PushService: the long-running push connection service; here a plain Service that binds to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app declares a subclass of this in its manifest (GetuiPushService). No push server exists
 * here, so the service keeps no connection: it only starts and stops like any Service.
 */
public class PushService extends Service {

    public PushService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
