/*
 * Tracks the active connection type and sends connectivity and call-state changes to a single
 * listener. Set mContext, and normally mStateListener, before calling setListening(true). The
 * registered receiver then re-reads the active network on each connectivity broadcast. It notifies
 * only when the type differs from the cached mNetworkType. Call-state changes arrive from
 * PhoneStateMonitor through onCallStateChanged and are passed on whenever a listener is set.
 */
package tb.mtgengine.mtg.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Network and phone state seen by the engine. While listening, connectivity broadcasts report the
 * active network type (-1 when there is none) to mStateListener when it changes; the phone state
 * monitor reports call state changes to it.
 */
public final class NetworkInfo {

    public interface StateListener {
        void onNetworkTypeChanged(int networkType);

        void onCallStateChanged(int callState);
    }

    public Context mContext = null;
    public StateListener mStateListener = null;
    public PhoneStateMonitor mPhoneStateListener = null;

    private BroadcastReceiver mConnectivityReceiver = null;
    /**
     * Last type seen; -1 means no connected network or an unreadable state.
     */
    private int mNetworkType = -1;

    public NetworkInfo() {}

    /**
     * true registers the connectivity receiver on mContext, false unregisters it; a repeat call in
     * the same direction does nothing.
     */
    @SuppressWarnings("deprecation")
    public void setListening(boolean listening) {
        if (listening) {
            // If already listening, or there is no context to register on, nothing happens. With
            // mContext still null the call is ignored without any log, so mContext must be set
            // first.
            if (mConnectivityReceiver != null || mContext == null) {
                return;
            }
            // Seeded before registering so that only a real change after this point is reported,
            // not the state already present.
            mNetworkType = _activeNetworkType();
            mConnectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    _onConnectivityChanged();
                }
            };
            mContext.registerReceiver(mConnectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (mConnectivityReceiver != null) {
            // Unregistering can throw, for example when the receiver is no longer registered. The
            // error is only logged, and the reference is still cleared so a later
            // setListening(true) can register again.
            try {
                mContext.unregisterReceiver(mConnectivityReceiver);
            } catch (Exception e) {
                MTGLOG.error("[net]unregister connectivity receiver fail," + e);
            }
            mConnectivityReceiver = null;
        }
    }

    void onCallStateChanged(int callState) {
        MTGLOG.info("[net]call state changed: " + callState);
        // The local copy keeps the null check and the call on the same listener, even if
        // mStateListener is replaced in between.
        StateListener listener = mStateListener;
        if (listener != null) {
            listener.onCallStateChanged(callState);
        }
    }

    private void _onConnectivityChanged() {
        int type = _activeNetworkType();
        // A Wi-Fi reconnect gives the same type and is dropped; a move from Wi-Fi to mobile
        // reports ConnectivityManager.TYPE_MOBILE.
        if (type == mNetworkType) {
            return;
        }
        MTGLOG.info("[net]network type changed: " + mNetworkType + " -> " + type);
        mNetworkType = type;
        StateListener listener = mStateListener;
        if (listener != null) {
            listener.onNetworkTypeChanged(type);
        }
    }

    @SuppressWarnings("deprecation")
    private int _activeNetworkType() {
        if (mContext == null) {
            return -1;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none (-1); any exception, such
            // as a denied permission, also yields -1.
            return (active != null && active.isConnected()) ? active.getType() : -1;
        } catch (Exception e) {
            MTGLOG.error("[net]read network state fail," + e);
            return -1;
        }
    }
}
