/*
 * PhoneStateListener that forwards call state to its NetworkInfo owner and logs the signal level.
 * The phone number argument is dropped.
 */
package tb.sccengine.scc.diagnostics.network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * SccEngine 以掩码 288（通话状态与信号强度）注册。通话状态交给所属 NetworkInfo，信号强度只记日志
 */
@SuppressWarnings("deprecation")
public final class PhoneStateMonitor extends PhoneStateListener {
    final NetworkInfo owner;

    public PhoneStateMonitor(NetworkInfo owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        owner.onCallStateChanged(state);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getLevel gives a coarse bar level, from 0 for none or unknown up to 4.
        Logger2.info("[net]signal level: " + signalStrength.getLevel());
    }
}
