/*
 * Tracks the active network type through a connectivity broadcast and reports only real changes.
 * It also forwards call state from its phone monitor, and both go to one listener. enableMonitor
 * needs mContext to be set first. The cached type starts from the type at registration, so a
 * broadcast that finds the same type does not reach the listener.
 */
package tb.sccengine.scc.diagnostics.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 引擎看到的网络与电话状态。监听期间，连接变化广播把当前网络类型（无网络为 -1）
 * 在变化时告诉 listener；电话状态由 phoneStateListener 转来
 */
public final class NetworkInfo {

    public interface StateListener {
        void onNetworkTypeChanged(int networkType);

        void onCallStateChanged(int callState);
    }

    public Context mContext = null;
    public StateListener listener = null;
    public PhoneStateMonitor phoneStateListener = null;

    private BroadcastReceiver connectivityReceiver = null;
    private int networkType = -1;

    /**
     * true 在 mContext 上注册连接变化广播，false 注销；重复同一方向不做事
     */
    @SuppressWarnings("deprecation")
    public void enableMonitor(boolean enable) {
        if (enable) {
            // Guards against registering twice and against a missing context. Enabling with a null
            // context silently does nothing.
            if (connectivityReceiver != null || mContext == null) return;
            networkType = activeNetworkType();
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int type = activeNetworkType();
                    // Broadcasts that leave the type unchanged are dropped, so the listener hears
                    // only transitions, such as -1 to a connected type.
                    if (type == networkType) return;
                    Logger2.info("[net]network type changed: " + networkType + " -> " + type);
                    networkType = type;
                    if (listener != null) listener.onNetworkTypeChanged(type);
                }
            };
            mContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (connectivityReceiver != null) {
            mContext.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    void onCallStateChanged(int callState) {
        Logger2.info("[net]call state changed: " + callState);
        if (listener != null) listener.onCallStateChanged(callState);
    }

    @SuppressWarnings("deprecation")
    private int activeNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as -1, the same as no network at all.
        return active != null && active.isConnected() ? active.getType() : -1;
    }
}
