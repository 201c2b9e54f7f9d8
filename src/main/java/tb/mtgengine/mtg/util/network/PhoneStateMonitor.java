package tb.mtgengine.mtg.util.network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Registered by MtgEngine for call state and signal strengths (listen mask 288). Call state
 * changes go to the owner; signal strength is only logged.
 */
@SuppressWarnings("deprecation")
public final class PhoneStateMonitor extends PhoneStateListener {
    final NetworkInfo mOwner;

    public PhoneStateMonitor(NetworkInfo owner, byte unused) {
        super();
        mOwner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        mOwner.onCallStateChanged(state);
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        MTGLOG.info("[net]signal level: " + signalStrength.getLevel());
    }
}
