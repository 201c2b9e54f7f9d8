/*
 * Keeps the audio route manager from engine creation until destroy. start puts the manager into
 * monitoring. destroy stops monitoring, returns the device to normal audio mode, releases the
 * manager's handler messages, Bluetooth headset proxy and both receivers, and then drops the
 * manager. currentRouting is written by AudioRouteEventHandler whenever the route changes.
 */
package screenshare.sccengine.scc;

import android.media.AudioManager;

import tb.sccengine.scc.audioroute.AudioRouteManager;
import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 音频设备管理（getInterface(1)）：引擎创建时建好 AudioRouteManager，加入房间后开始监听路由
 */
final class AudioDeviceMgrImpl {
    /**
     * Set outside this class; destroy returns 6 and does nothing while it is false, and it is
     * cleared last.
     */
    boolean initialized;
    AudioRouteManager audioRouteManager;
    /**
     * 最近一次生效的路由，-1 表示还没有
     */
    int currentRouting = -1;

    /**
     * 开始监听：切到通话模式，路由状态机收到 START（1）后按现有设备选路由
     */
    void start() {
        AudioRouteManager manager = audioRouteManager;
        // The monitoring flag turns a second start into a logged no-op, so the mode switch and the
        // START event happen once per monitoring period.
        if (manager.monitoring) {
            Logger2.e("[ARoute]monitor ,has start");
            return;
        }
        manager.monitoring = true;
        manager.setAudioMode();
        manager.routeState.setState(1);
    }

    /**
     * 停止监听并注销广播、蓝牙代理与待处理消息
     */
    synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        AudioRouteManager manager = audioRouteManager;
        // Only a manager that is monitoring gets state 2 and MODE_NORMAL; a manager that was never
        // started keeps its audio mode.
        if (manager.monitoring) {
            manager.monitoring = false;
            manager.routeState.setState(2);
            manager.getAudioManager().setMode(AudioManager.MODE_NORMAL);
        }
        // Passing null removes every pending callback and message of that handler.
        if (manager.handler != null) manager.handler.removeCallbacksAndMessages(null);
        if (manager.bluetoothAdapter != null) {
            manager.bluetoothAdapter.closeProfileProxy(android.bluetooth.BluetoothProfile.HEADSET, manager.bluetoothHeadset);
            manager.bluetoothAdapter = null;
        }
        // The registered flags guard unregisterReceiver, which throws IllegalArgumentException for
        // a receiver that is not registered.
        if (manager.wiredHeadsetReceiver != null && manager.wiredHeadsetReceiver.registered) {
            manager.mContext.unregisterReceiver(manager.wiredHeadsetReceiver);
            manager.wiredHeadsetReceiver.registered = false;
        }
        if (manager.bluetoothHeadsetReceiver != null && manager.bluetoothHeadsetReceiver.bluetoothRegistered) {
            manager.mContext.unregisterReceiver(manager.bluetoothHeadsetReceiver);
            manager.bluetoothHeadsetReceiver.bluetoothRegistered = false;
        }
        manager.listener = null;
        // With the manager gone, NetworkStateListener stops forwarding call-state events.
        audioRouteManager = null;
        currentRouting = -1;
        initialized = false;
        return 0;
    }
}
