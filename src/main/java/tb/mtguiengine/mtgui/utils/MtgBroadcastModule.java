/*
 * Keeps one process-wide instance bound to the application context and uses it to register a
 * connectivity broadcast receiver and a call-state listener. Each register call first removes the
 * previous receiver or listener, so at most one of each is active at a time. The matching
 * unregister calls release them and clear the stored reference.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 会议中监听的系统广播：网络连接变化与来电状态（接听电话时离会）
 */
public final class MtgBroadcastModule {
    /**
     * Replaced by a new instance when a caller passes a context whose application context differs
     * from the stored one.
     */
    private static MtgBroadcastModule sInstance;

    public interface IBroadcastModuleReceiver {
        void onReceive(Context context, Intent intent);
    }

    private final Context mContext;
    private BroadcastReceiver mConnectivityReceiver;
    private PhoneStateListener mPhoneStateListener;

    private MtgBroadcastModule(Context context) {
        // Keeping the application context means the instance holds no activity, and registrations
        // made through it stay until unregistered.
        mContext = context.getApplicationContext();
    }

    public static synchronized MtgBroadcastModule getBroadCastInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new MtgBroadcastModule(context);
        }
        return sInstance;
    }

    public void registerConnectivityReceiver(final IBroadcastModuleReceiver receiver) {
        // Unregistering first keeps a second call from leaving the earlier receiver registered
        // with no reference left to remove it.
        unregisterConnectivityReceiver();
        mConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33, the overload that takes an export flag is used; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mConnectivityReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mConnectivityReceiver, filter);
        }
    }

    public void unregisterConnectivityReceiver() {
        if (mConnectivityReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. The null check,
            // together with clearing the field, makes repeated calls harmless.
            mContext.unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    public void registerPhoneStateListener(PhoneStateListener listener) {
        unRegisterPhoneStateListener();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission, listen throws SecurityException. The field then
            // stays null, so unRegisterPhoneStateListener does nothing.
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            mPhoneStateListener = listener;
        } catch (SecurityException e) {
            // 没有读取通话状态的权限：不监听来电
            TRCLOG.warning("registerPhoneStateListener:" + e.getMessage());
        }
    }

    public void unRegisterPhoneStateListener() {
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops every callback to this listener.
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneStateListener = null;
        }
    }
}
