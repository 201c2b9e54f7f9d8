// Stand-in for the Getui push SDK's GTIntentService: the base of the app's message-receiving service (intent-filter action "com.igexin.sdk.action.service.message").
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app subclasses this and declares the subclass in its manifest with an intent-filter for
 * {@link PushManager#ACTION_MESSAGE_SERVICE}. {@link PushManager#initialize(Context)} finds that
 * subclass, creates it and calls the callbacks below on the main thread.
 */
public abstract class GTIntentService extends Service {

    protected static final String TAG = "GTIntentService";

    public GTIntentService() {
    }

    /** The process id of the push service. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** A pass-through (transmission) message. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** The client id (cid) this install is reachable by. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** The cid went online or offline. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** The result of a command sent to the push service. */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification message was shown. */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** A notification message was clicked. */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
