/*
 * Owns the lifetime of an AudioRouter that tracks wired and Bluetooth headsets and the audio mode,
 * and relays its routing events to an app-supplied handler through AudioDevicesEvForwarder.
 * createEngine builds and initializes the router and sets mbCreateEngine; start and stop toggle
 * monitoring on it; destroy tears down its Bluetooth proxy and receivers, then drops every
 * reference. Methods other than destroy and createEngine read audioRoutingMgr without checking
 * mbCreateEngine, so they need a live engine.
 */
package tb.mtgengine.mtg;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import java.util.Set;

import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.util.audioroute.AudioRouter;

public final class AudioDeviceManagerImpl implements MtgAudioDeviceMgrKit {
    AudioRouter audioRoutingMgr;
    IMtgAudioDevicesEvHandler audioDevicesEvHandler;

    /**
     * Guards create and destroy: createEngine returns 8 while it is true and destroy returns 6
     * while it is false, so each runs once per cycle.
     */
    boolean mbCreateEngine = false;

    public final synchronized int destroy() {
        if (!mbCreateEngine)
            return 6;

        AudioRouter router = this.audioRoutingMgr;
        MTGLOG.info("[ARoute]uninitialize");
        // Exceptions in this block are logged and swallowed so the handler, context and listener
        // below are still released.
        try {
            if (router.bluetoothAdapter != null) {
                // 1 is the headset profile
                router.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, router.headset);
                router.bluetoothAdapter = null;
            }
            if (router.bluetoothDevice != null) {
                router.bluetoothDevice = null;
            }
            Context context = router.mContext;
            if (context != null) {
                // The registered flag is checked and then cleared because Android's
                // unregisterReceiver throws for a receiver that is not registered.
                if (router.wiredHeadsetReceiver != null && router.wiredHeadsetReceiver.registered) {
                    context.unregisterReceiver(router.wiredHeadsetReceiver);
                    router.wiredHeadsetReceiver.registered = false;
                }
                if (router.bluetoothHeadsetReceiver != null && router.bluetoothHeadsetReceiver.registered) {
                    context.unregisterReceiver(router.bluetoothHeadsetReceiver);
                    router.bluetoothHeadsetReceiver.registered = false;
                }
            }
            router.wiredHeadsetReceiver = null;
            router.bluetoothHeadsetReceiver = null;
        } catch (Exception e) {
            MTGLOG.error("[ARoute]MtgAudioRoutingMgr uninitialize fail: ".concat(String.valueOf(e)));
        }
        AudioRouter releasedRouter = this.audioRoutingMgr;
        // Passing null removes every pending callback and message, so no queued routing work runs
        // against the cleared fields.
        releasedRouter.handler.removeCallbacksAndMessages(null);
        releasedRouter.mContext = null;
        releasedRouter.routingListener = null;
        this.audioRoutingMgr = null;
        this.audioDevicesEvHandler = null;
        mbCreateEngine = false;
        return 0;
    }

    /**
     * The forwarder holds this manager rather than a handler, so router events reach whatever
     * handler is set later, even one set after creation.
     */
    private int createEngine(Context context) {
        if (mbCreateEngine)
            return 8;
        audioRoutingMgr = new AudioRouter(context, new AudioDevicesEvForwarder(this));
        audioRoutingMgr.initialize();
        mbCreateEngine = true;
        return 0;
    }

    @Override
    public final void setAudioDevicesEvHandler(IMtgAudioDevicesEvHandler audioDevicesEvHandler) {
        this.audioDevicesEvHandler = audioDevicesEvHandler;
    }

    public final void start() {
        AudioRouter router = audioRoutingMgr;
        // A repeated start is logged and ignored, so updateAudioMode and setState(1) run once
        // until stop clears isMonitoring.
        if (router.isMonitoring) {
            MTGLOG.error("[ARoute]monitor ,has start");
            return;
        }
        router.isMonitoring = true;
        AudioManager manager = router.getAudioManager();
        MTGLOG.info("[ARoute]startMonitoring mode[" + AudioRouter.modeToString(manager.getMode())
                + "], mic phone status =" + manager.isMicrophoneMute() + ",mCurrentRouting=" + router.currentRouting);
        router.updateAudioMode();
        MTGLOG.info("[ARoute]startMonitoring modify mode[" + AudioRouter.modeToString(manager.getMode()) + "] ");
        router.currentState.setState(1);
    }

    private void stop() {
        AudioRouter router = audioRoutingMgr;
        if (!router.isMonitoring) {
            MTGLOG.error("[ARoute]monitor ,has not start");
            return;
        }
        // The pending device is cleared and monitoring turned off before routing stops, and the
        // audio mode goes back to MODE_NORMAL only as the last step.
        router.pendingDevice = -1;
        router.isMonitoring = false;
        router.currentState.setState(2);
        router.stopRouting();
        AudioManager manager = router.getAudioManager();
        MTGLOG.info("[ARoute]stopMonitoring mode[" + AudioRouter.modeToString(manager.getMode()) + "] ");
        manager.setMode(AudioManager.MODE_NORMAL);
        MTGLOG.info("[ARoute]stopMonitoring modify mode[" + AudioRouter.modeToString(manager.getMode()) + "] ");
    }

    private void setSpeakerOn(boolean speakerOn) {
        audioRoutingMgr.setCurrentDevice(10, speakerOn ? 3 : 1);
    }

    private void setBluetoothOn(boolean bluetoothOn) {
        audioRoutingMgr.setCurrentDevice(11, bluetoothOn ? 1 : 0);
    }

    private void setRoutingMode(int routingMode) {
        audioRoutingMgr.setCurrentDevice(22, routingMode);
    }

    @Override
    public final int getPlaybackDevice() {
        return 0;
    }

    @Override
    public final Set<Integer> getPlaybackDevicesList() {
        return null;
    }

    @Override
    public final int setPlaybackDevice(int deviceId) { return 5; }
}
