/*
 * Tracks the Bluetooth headset for BluetoothManager through BluetoothState and drives SCO audio
 * through AudioManager. serviceListener stores the headset proxy, updateDevice reads the connected
 * devices from it, and bluetoothReceiver and onScoTimeout react to connection and SCO changes.
 * startScoAudio and stopScoAudio move between the SCO states. Each change ends in
 * owner.updateAudioDeviceState so the owner can pick a device. Every listener, updateDevice and
 * the timeout do nothing while state is UNINITIALIZED, so state has to be moved off it before any
 * of this takes effect.
 */
package tb.sccengine.scc.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * BluetoothManager 的蓝牙耳机部分：耳机代理、已连接的耳机和 SCO 音频连接（每次最多等 4 秒、最多试 2 次）。
 * 状态变化后让 BluetoothManager 重新选设备
 */
final class BluetoothHelper {
    private static final String TAG = "SccBluetoothHelper";
    /**
     * Each SCO attempt gets 4000 ms before onScoTimeout checks whether the link came up.
     */
    private static final int SCO_TIMEOUT_MS = 4000;
    /**
     * The counter is cleared on a headset connect and on SCO success, so a headset gets at most
     * two tries between those events.
     */
    private static final int MAX_SCO_ATTEMPTS = 2;

    final Context context;
    final BluetoothManager owner;
    final AudioManager audioManager;
    /**
     * Bound to the main looper, so the timeout always runs on the main thread, whatever thread
     * started SCO.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    BluetoothState state = BluetoothState.UNINITIALIZED;
    BluetoothAdapter bluetoothAdapter;
    BluetoothHeadset bluetoothHeadset;
    BluetoothDevice bluetoothDevice;
    int scoConnectionAttempts;

    /**
     * One Runnable instance is kept so cancelTimer can remove exactly the callback that
     * startScoAudio posted.
     */
    private final Runnable scoTimeout = this::onScoTimeout;

    final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Other profiles and callbacks before initialization are ignored; storing the proxy is
            // what lets updateDevice and onScoTimeout query connected devices.
            if (profile != BluetoothProfile.HEADSET || state == BluetoothState.UNINITIALIZED) return;
            bluetoothHeadset = (BluetoothHeadset) proxy;
            owner.updateAudioDeviceState();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET || state == BluetoothState.UNINITIALIZED) return;
            // SCO is stopped while the proxy is still known; stopScoAudio leaves
            // SCO_DISCONNECTING, which the next step replaces with HEADSET_UNAVAILABLE.
            stopScoAudio();
            bluetoothHeadset = null;
            bluetoothDevice = null;
            state = BluetoothState.HEADSET_UNAVAILABLE;
            owner.updateAudioDeviceState();
        }
    };

    final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (state == BluetoothState.UNINITIALIZED) return;
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                Log.d(TAG, "headset connection: " + stateToString(connectionState));
                // A new connection clears the attempt counter so the headset gets fresh tries; a
                // disconnect tears down any SCO in progress. Other connection states are only
                // logged.
                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    scoConnectionAttempts = 0;
                    owner.updateAudioDeviceState();
                } else if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                    stopScoAudio();
                    owner.updateAudioDeviceState();
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                // Changes are taken only from the matching state: connected counts only while
                // SCO_CONNECTING and disconnected only while SCO_CONNECTED, so the disconnect that
                // follows stopScoAudio (state SCO_DISCONNECTING) changes nothing.
                if (scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED && state == BluetoothState.SCO_CONNECTING) {
                    cancelTimer();
                    state = BluetoothState.SCO_CONNECTED;
                    scoConnectionAttempts = 0;
                    owner.updateAudioDeviceState();
                } else if (scoAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && state == BluetoothState.SCO_CONNECTED) {
                    state = BluetoothState.SCO_DISCONNECTED;
                    owner.updateAudioDeviceState();
                }
            }
        }
    };

    BluetoothHelper(Context context, BluetoothManager owner) {
        this.context = context;
        this.owner = owner;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 有耳机时开始 SCO 连接；试满次数或状态不对时返回 false
     */
    boolean startScoAudio() {
        // The attempt limit is checked first, so after two tries this fails even when a headset is
        // available.
        if (scoConnectionAttempts >= MAX_SCO_ATTEMPTS) {
            Log.e(TAG, "BT SCO connection fails - no more attempts");
            return false;
        }
        // After a timeout the state is SCO_DISCONNECTING, so updateDevice must bring back
        // HEADSET_AVAILABLE before another attempt can start.
        if (state != BluetoothState.HEADSET_AVAILABLE) {
            Log.e(TAG, "BT SCO connection fails - no headset available");
            return false;
        }
        // State is set before asking AudioManager, so a later connected broadcast is accepted by
        // the SCO_CONNECTING check in the receiver.
        state = BluetoothState.SCO_CONNECTING;
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        scoConnectionAttempts++;
        // Example: first call takes attempts from 0 to 1 and checks at +4000 ms; after a failed
        // try the second call takes it to 2; a third call returns false.
        handler.postDelayed(scoTimeout, SCO_TIMEOUT_MS);
        return true;
    }

    void stopScoAudio() {
        // Does nothing unless SCO is connecting or connected, so the disconnect and service-loss
        // paths can call it unconditionally.
        if (state != BluetoothState.SCO_CONNECTING && state != BluetoothState.SCO_CONNECTED) return;
        cancelTimer();
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        state = BluetoothState.SCO_DISCONNECTING;
    }

    /**
     * 按耳机代理更新已连接的耳机与 HEADSET_AVAILABLE / HEADSET_UNAVAILABLE
     */
    void updateDevice() {
        // Without a proxy the current state is kept; otherwise the result replaces any SCO state,
        // including SCO_CONNECTED.
        if (state == BluetoothState.UNINITIALIZED || bluetoothHeadset == null) return;
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            state = BluetoothState.HEADSET_UNAVAILABLE;
        } else {
            // When several headsets are connected, only the first in the proxy's list is used.
            bluetoothDevice = devices.get(0);
            state = BluetoothState.HEADSET_AVAILABLE;
        }
    }

    void cancelTimer() {
        handler.removeCallbacks(scoTimeout);
    }

    private void onScoTimeout() {
        if (state == BluetoothState.UNINITIALIZED || bluetoothHeadset == null) return;
        // The proxy is asked directly, so a link that came up without its broadcast being acted on
        // still counts; otherwise stopScoAudio abandons the try and the counter stays, leaving
        // only the remaining attempt.
        boolean connected = bluetoothDevice != null && bluetoothHeadset.isAudioConnected(bluetoothDevice);
        if (connected) {
            state = BluetoothState.SCO_CONNECTED;
            scoConnectionAttempts = 0;
        } else {
            Log.w(TAG, "BT SCO connection timed out");
            stopScoAudio();
        }
        owner.updateAudioDeviceState();
    }

    static void logBluetoothAdapterInfo(BluetoothAdapter adapter) {
        Log.d(TAG, "BluetoothAdapter: enabled=" + adapter.isEnabled() + ", state=" + stateToString(adapter.getState()));
    }

    /**
     * BluetoothAdapter's connection constants share values with BluetoothProfile's, so this also
     * names the headset connection states the receiver logs; unknown values give "INVALID".
     */
    static String stateToString(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothAdapter.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothAdapter.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothAdapter.STATE_DISCONNECTING:
                return "DISCONNECTING";
            case BluetoothAdapter.STATE_OFF:
                return "OFF";
            case BluetoothAdapter.STATE_ON:
                return "ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "TURNING_ON";
            default:
                return "INVALID";
        }
    }
}
