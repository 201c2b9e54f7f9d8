package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import tb.mtgengine.mtg.IMtgAudioDevicesEvHandler;
import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Audio route state machine. Receivers and API calls post events to handler (what, info); the
 * current state (Start 1, Stop 2, Routing 4) handles each one on the main looper.
 *
 * Routes: 0 wired headset with mic, 1 earpiece, 2 wired headset without mic, 3 speakerphone,
 * 5 Bluetooth SCO; -1 none. Events: 1 headset plug (info is the route, -1 unplugged), 2 Bluetooth
 * connection (1 connected), 3 SCO state (1 up), 10 default route, 11 speaker (1 on), 22 phone call
 * (>0 in a call), 30 delayed Bluetooth re-check.
 *
 * While monitoring, the chosen route is Bluetooth when connected, else the wired headset when
 * plugged, else the speaker choice (on: speaker, off: earpiece), else the default route, else the
 * earpiece. Every change of the route actually in use is reported to routingListener.
 */
public final class AudioRouter {
    public Context mContext;
    public IMtgAudioDevicesEvHandler routingListener;
    public EventHandler handler;
    public RouteState currentState;

    public boolean isMonitoring = false;
    /** The route last asked for while it is not yet the one in use; -1 when none. */
    public int pendingDevice = -1;
    public int currentRouting = -1;
    public int defaultRouting = -1;
    public int speakerState = -1;
    public int headsetState = -1;
    public boolean headsetPlugged = false;
    public boolean btConnected = false;
    public boolean phoneCallActive = false;

    public int scoMode = 2;
    public int scoAttempts = 0;
    public boolean scoStarted = false;

    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothDevice bluetoothDevice = null;
    public BluetoothHeadset headset = null;
    public HeadsetPlugReceiver wiredHeadsetReceiver = null;
    public BluetoothReceiver bluetoothHeadsetReceiver = null;

    private AudioManager mAudioManager = null;
    private final ScoCheckTask mScoCheckTask;
    private int mReportedRouting = -1;
    private boolean mbInitialized = false;

    public AudioRouter(Context context, IMtgAudioDevicesEvHandler listener) {
        mContext = context;
        routingListener = listener;
        handler = new EventHandler(this, Looper.getMainLooper());
        mScoCheckTask = new ScoCheckTask(this);
        currentState = createState(2);
    }

    /**
     * Registers the wired-headset and Bluetooth receivers, opens the headset profile proxy and
     * reads the devices present now. Runs once.
     */
    public void initialize() {
        if (mbInitialized) {
            return;
        }
        mbInitialized = true;
        MTGLOG.info("[ARoute]initialize");
        AudioManager am = getAudioManager();
        headsetPlugged = am.isWiredHeadsetOn();
        headsetState = headsetPlugged ? 0 : -1;

        wiredHeadsetReceiver = new HeadsetPlugReceiver(this, (byte) 0);
        mContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        wiredHeadsetReceiver.registered = true;

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            MTGLOG.info("[ARoute]no bluetooth adapter");
            return;
        }
        try {
            bluetoothAdapter.getProfileProxy(mContext, new HeadsetServiceListener(this), BluetoothProfile.HEADSET);
            btConnected = bluetoothAdapter.isEnabled()
                    && (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                    || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED);
        } catch (SecurityException e) {
            MTGLOG.error("[ARoute]bluetooth not permitted," + e);
        }
        bluetoothHeadsetReceiver = new BluetoothReceiver(this, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        mContext.registerReceiver(bluetoothHeadsetReceiver, filter);
        bluetoothHeadsetReceiver.registered = true;
    }

    /**
     * Initializes, switches the audio mode to communication and enters the Start state, which
     * applies the route for the devices present.
     */
    public void startMonitoring() {
        initialize();
        if (isMonitoring) {
            MTGLOG.error("[ARoute]monitor ,has start");
            return;
        }
        isMonitoring = true;
        MTGLOG.info("[ARoute]startMonitoring mode[" + modeToString(getAudioManager().getMode()) + "]");
        updateAudioMode();
        currentState.setState(1);
    }

    /**
     * Leaves the route in use: SCO off, speaker off, no current route.
     */
    public void stopRouting() {
        cancelScoCheck();
        if (scoStarted) {
            scoStarted = false;
            stopSco();
        }
        getAudioManager().setSpeakerphoneOn(false);
        currentRouting = -1;
        mReportedRouting = -1;
    }

    public AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return mAudioManager;
    }

    public void updateAudioMode() {
        AudioManager am = getAudioManager();
        if (am.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
     * Queues an event for the current state.
     */
    public void sendEvent(int what, int info) {
        Message.obtain(handler, what, info, 0).sendToTarget();
    }

    /**
     * An API request (10 default route, 11 speaker, 22 phone state) as an event.
     */
    public void setCurrentDevice(int what, int info) {
        sendEvent(what, info);
    }

    RouteState createState(int state) {
        switch (state) {
        case 1: {
            RouteState start = new StartState(this);
            start.reset();
            return start;
        }
        case 4: {
            RouteState routing = new RoutingState(this, (byte) 0);
            routing.reset();
            return routing;
        }
        default:
            return new StopState(this);
        }
    }

    /**
     * Applies the route that the devices and choices give, when it differs from the current one.
     */
    void updateRouting() {
        int routing;
        if (btConnected) {
            routing = 5;
        } else if (headsetPlugged) {
            routing = headsetState >= 0 ? headsetState : 0;
        } else if (speakerState == 1) {
            routing = 3;
        } else if (speakerState == 0) {
            routing = 1;
        } else if (defaultRouting != -1) {
            routing = defaultRouting;
        } else {
            routing = 1;
        }
        if (routing != currentRouting) {
            routeTo(routing);
        } else {
            applyRouting(getActualRouting());
        }
    }

    void routeTo(int routing) {
        MTGLOG.info("[ARoute]routeTo " + audioRouteToString(routing) + ", from " + audioRouteToString(currentRouting));
        AudioManager am = getAudioManager();
        pendingDevice = routing;
        if (routing == 5) {
            am.setSpeakerphoneOn(false);
            if (headset != null) {
                List<BluetoothDevice> devices = headset.getConnectedDevices();
                bluetoothDevice = devices.isEmpty() ? null : devices.get(0);
            }
            if (!scoStarted) {
                scoStarted = true;
                scoAttempts = 0;
                startSco();
            }
            startRouting(am);
        } else {
            if (scoStarted) {
                scoStarted = false;
                cancelScoCheck();
                stopSco();
            }
            am.setSpeakerphoneOn(routing == 3);
        }
        currentRouting = routing;
        applyRouting(getActualRouting());
    }

    /**
     * Reports the route in use when it changed since the last report.
     */
    void applyRouting(int routing) {
        if (routing == pendingDevice) {
            pendingDevice = -1;
        }
        if (routing == mReportedRouting) {
            return;
        }
        mReportedRouting = routing;
        MTGLOG.info("[ARoute]routing changed to " + audioRouteToString(routing));
        if (routingListener != null) {
            routingListener.onAudioRoutingChanged(routing);
        }
    }

    /**
     * The route the audio system is using now.
     */
    int getActualRouting() {
        AudioManager am = getAudioManager();
        if (am.isBluetoothScoOn()) {
            return 5;
        }
        if (am.isSpeakerphoneOn()) {
            return 3;
        }
        if (headsetPlugged) {
            return headsetState >= 0 ? headsetState : 0;
        }
        return 1;
    }

    /**
     * Schedules the next SCO check while Bluetooth is being routed.
     */
    void startRouting(AudioManager am) {
        handler.removeCallbacks(mScoCheckTask);
        handler.postDelayed(mScoCheckTask, 1000L);
    }

    void cancelScoCheck() {
        if (handler != null) {
            handler.removeCallbacks(mScoCheckTask);
        }
    }

    void startSco() {
        AudioManager am = getAudioManager();
        am.startBluetoothSco();
        am.setBluetoothScoOn(true);
    }

    void stopSco() {
        AudioManager am = getAudioManager();
        am.setBluetoothScoOn(false);
        am.stopBluetoothSco();
    }

    public static String modeToString(int mode) {
        switch (mode) {
        case AudioManager.MODE_NORMAL:
            return "MODE_NORMAL";
        case AudioManager.MODE_RINGTONE:
            return "MODE_RINGTONE";
        case AudioManager.MODE_IN_CALL:
            return "MODE_IN_CALL";
        case AudioManager.MODE_IN_COMMUNICATION:
            return "MODE_IN_COMMUNICATION";
        default:
            return "MODE_INVALID";
        }
    }

    static String audioRouteToString(int routing) {
        switch (routing) {
        case -1:
            return "none";
        case 0:
            return "headset";
        case 1:
            return "earpiece";
        case 2:
            return "headset(no mic)";
        case 3:
            return "speakerphone";
        case 5:
            return "bluetooth";
        default:
            return "unknown(" + routing + ")";
        }
    }

    static String scoModeToString(int scoMode) {
        switch (scoMode) {
        case 1:
            return "sco connected";
        case 2:
            return "sco disconnected";
        default:
            return "unknown";
        }
    }
}
