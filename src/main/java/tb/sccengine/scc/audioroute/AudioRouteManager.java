/*
 * Tracks and switches Android audio output among earpiece, speakerphone, wired headset and
 * Bluetooth SCO for a communication session, and reports each change to an
 * ISccAudioDevicesEvHandler. initialize must run first: it creates the handler on the caller's
 * looper (or the main looper), registers receivers for wired-headset and Bluetooth broadcasts,
 * requests the headset profile proxy, and seeds the plug and SCO state. Routing changes go through
 * setRouting, which sets the speakerphone, starts or stops SCO, stores currentRouting, reapplies
 * the audio mode and notifies the listener. Starting SCO arms a timer whose delay grows with each
 * attempt, and checkScoConnection retries until a fifth attempt has failed, then reports error 503
 * and lets resetRouting choose a fallback by priority. The route-state, receiver, listener and
 * handler objects are each built with a reference to this manager, and they share its
 * package-private fields.
 */
package tb.sccengine.scc.audioroute;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import screenshare.sccengine.scc.ISccAudioDevicesEvHandler;
import tb.sccengine.scc.diagnostics.Logger2;

public final class AudioRouteManager {
    /**
     * Null before construction only if passed null, and again after destroy. getAudioManager
     * returns null whenever it is null.
     */
    public Context mContext;
    /**
     * Route codes passed to setRouting and reported to the listener. AudioRoutingDefault has the
     * same value as UNSET, so an unset routing prints as "Default" in the logs.
     */
    public final static int AudioRoutingHeadset = 0;
    public final static int AudioRoutingEarpiece = 1;
    public final static int AudioRoutingHeadsetOnly = 2;
    public final static int AudioRoutingSpeakerphone = 3;
    public final static int AudioRoutingLoudspeaker = 4;
    public final static int AudioRoutingHeadsetBluetooth = 5;
    public final static int AudioRoutingDefault = -1;

    /**
     * Passed to routeState.setState: START by startMonitoring, STOP by stopMonitoring.
     */
    final static int START = 1;
    final static int STOP = 2;
    private final static int ERROR = 4;

    public ISccAudioDevicesEvHandler listener;

    // SCO connection states
    private final static int SCO_CONNECTING = 0;
    /**
     * Values held in scoState. startScoAttempt sets CONNECTING, stopBtSco sets DISCONNECTING or
     * DISCONNECTED, and initialize seeds CONNECTED or DISCONNECTED from the sticky SCO broadcast.
     */
    final static int SCO_CONNECTED = 1;
    private final static int SCO_DISCONNECTING = 2;
    final static int SCO_DISCONNECTED = 3;

    public static final int UNSET = -1;
    /**
     * Base delay for one SCO attempt. startScoTimer scales it by scoRetryCount.
     */
    private static final int SCO_TIMEOUT_MS = 4000;
    /**
     * Same value as AudioRoutingHeadsetBluetooth, so comparisons with either name match route 5.
     */
    private static final int ROUTING_BLUETOOTH_SCO = 5;
    // audio route event
    private static final int EVENT_START_MONITORING = 1;
    private static final int EVENT_STOP_MONITORING = 2;
    private static final int EVENT_SCO_CHANGED = 3;

    private static final int ROUTING_DEFAULT_DELAY = 0;

    /**
     * Values of routingMode. ROUTING_SPEAKER_ON shares the value 1 with AudioRoutingEarpiece.
     */
    public final static int ROUTING_SPEAKER_OFF = 0;
    public final static int ROUTING_SPEAKER_ON = 1;


    // Headset and BlueTooth headset infor
    boolean wiredHeadsetPlugged = false;
    /**
     * resetRouting uses this as its target when a wired headset is plugged and no Bluetooth
     * headset is. While it is still UNSET, that target is -1.
     */
    int wiredHeadsetRouting = UNSET; // routing used while a wired headset is plugged
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Set true in initialize when the headset profile reports STATE_CONNECTED. In resetRouting it
     * outranks a wired headset.
     */
    boolean bluetoothHeadsetPlugged = false;
    /**
     * Headset profile proxy. The reflective connectAudio, disconnectAudio and isAudioOn calls and
     * checkScoConnection all need it, and they are skipped when it is null.
     */
    public BluetoothHeadset bluetoothHeadset;

    /**
     * resetRouting reads this value. ROUTING_SPEAKER_ON forces the speakerphone,
     * ROUTING_SPEAKER_OFF blocks the fall back to defaultRouting, and any other value, UNSET
     * included, allows that fall back.
     */
    int routingMode = UNSET; // user setting for the routing mode
    public int currentRouting = UNSET; // current effective
    // routing
    int defaultRouting = UNSET; // default audio routing
    /**
     * scoTimeoutTask posts MSG_SCO_TIMEOUT only while this is true. Otherwise the timeout ends
     * silently.
     */
    boolean scoPending = false;
    /**
     * Counts SCO start attempts. It is raised once per attempt, scales the timer, and is set back
     * to 0 when checkScoConnection gives up at 5.
     */
    int scoRetryCount;
    /**
     * True from a request for route 5 until the route moves away. checkScoConnection retries only
     * while it is set, and updateBluetoothSco stops SCO only if it is set.
     */
    boolean scoStarted;
    int scoState = SCO_DISCONNECTED;

    private int scoTimeoutMs = SCO_TIMEOUT_MS;

    public RouteState routeState;
    public RoutingHandler handler;
    /**
     * Runs on the handler's looper after the delay set by startScoTimer, and turns the expired
     * timer into a MSG_SCO_TIMEOUT message.
     */
    private final Runnable scoTimeoutTask = new Runnable() {
        public void run() {
            Logger2.e("sco timeout");
            // Removes any other pending postings of this same runnable, so timers armed back to
            // back produce one timeout here.
            handler.removeCallbacks(this);
            if (!scoPending) {
                return;
            } else {
                // Drops an already queued timeout message before sending a new one, so at most one
                // MSG_SCO_TIMEOUT waits in the queue.
                handler.removeMessages(MSG_SCO_TIMEOUT);

            }

            // let the handler check the SCO connection
            handler.sendEmptyMessage(MSG_SCO_TIMEOUT);
        }
    };
    /**
     * Each state is created on first selection and reused afterward. selectRouteState resets it
     * every time it is returned.
     */
    private HeadsetOnlyState headsetOnlyState = null;
    private EarpieceState earpieceState = null;
    private ScoAudioState speakerPhoneState = null;
    /**
     * Guards startMonitoring and stopMonitoring, so a repeated start or stop only logs.
     */
    public boolean monitoring = false;
    public BluetoothProfile.ServiceListener profileListener;

    public BluetoothHeadsetReceiver bluetoothHeadsetReceiver;
    public WiredHeadsetReceiver wiredHeadsetReceiver;

    /**
     * Message codes for the handler. MSG_SCO_TIMEOUT is posted by scoTimeoutTask and cleared by
     * stopBtSco.
     */
    public final static int MSG_DEFAULT_ROUTING = 10;
    public final static int MSG_ROUTING_MODE = 11;
    public final static int MSG_ROUTE_RESET = 22;

    public final static int MSG_SCO_TIMEOUT = 30;


    /**
     * Only stores the context and listener. No handler, receiver or Bluetooth proxy exists until
     * initialize runs.
     */
    public AudioRouteManager(Context context, ISccAudioDevicesEvHandler listener) {

        this.mContext = context;
        this.listener = listener;
    }

    /**
     * select specific route state via type and reset that state.
     *
     * @param type : speaker state type
     * @return correspond audio state
     */
    final RouteState selectRouteState(int type) {
        // Mapping by value: 2 gives the headset-only state, 1 (ROUTING_SPEAKER_ON, the same value
        // as AudioRoutingEarpiece) gives the earpiece state, and any other value gives
        // speakerPhoneState, a ScoAudioState. For example, selectRouteState(3) returns the reset
        // ScoAudioState.
        if (type == AudioRoutingHeadsetOnly) {
            if (headsetOnlyState == null) {
                headsetOnlyState = new HeadsetOnlyState(this);
            }
            if (headsetOnlyState != null) {
                headsetOnlyState.reset();
            }
            return headsetOnlyState;
        } else if (type == ROUTING_SPEAKER_ON) {
            if (earpieceState == null) {
                earpieceState = new EarpieceState(this);
            }
            if (earpieceState != null) {
                earpieceState.reset();
            }
            return earpieceState;
        } else {
            if (speakerPhoneState == null) {
                speakerPhoneState = new ScoAudioState(this, (byte) 0);
            }
            if (speakerPhoneState != null) {
                speakerPhoneState.reset();
            }
            return speakerPhoneState;
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending runnable and message, scoTimeoutTask
     * included. After the context is cleared, getAudioManager returns null. The handler must
     * already exist, so this needs a prior initialize.
     */
    private void destroy() {
        handler.removeCallbacksAndMessages(null);
        mContext = null;
        listener = null;
    }

    /**
     * Returns 1 only when there is no context or no AudioManager. Otherwise it returns 0, even
     * when Bluetooth permission or the adapter is missing, in which case only wired-headset
     * detection is set up.
     */
    public final int initialize() {

        Logger2.info("[ARoute]initialize enter");

        // 0. context
        if (mContext == null) {
            Logger2.e("[ARoute]context has been GCed");
            return 1;
        }

        AudioManager am = getAudioManager();
        if (am == null) {
            Logger2.e("[ARoute]invalid context: can't get AudioManager");
            return 1;
        }

        // 2. internal stuff
        Looper looper = null;
        // Prefers the calling thread's looper, so the handler and scoTimeoutTask run on the thread
        // that called initialize. A thread without a looper falls back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            handler = new RoutingHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            handler = new RoutingHandler(this, looper);
        } else {
            handler = null;
        }

        // --detect Wired Headset
        if (wiredHeadsetReceiver == null) {
            wiredHeadsetReceiver = new WiredHeadsetReceiver(this);
        }
        // The initial wired-headset state comes from AudioManager, and routeState always starts as
        // the headset-only state.
        wiredHeadsetPlugged = am.isWiredHeadsetOn();
        routeState = selectRouteState(AudioRoutingHeadsetOnly);
        Logger2.info("[ARoute]Headset Plugged = " + wiredHeadsetPlugged);
        // The registered flag keeps a repeated initialize from registering the same receiver
        // twice, and uninitialize clears it.
        if (!wiredHeadsetReceiver.registered) {
            mContext.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            wiredHeadsetReceiver.registered = true;
        }

        // --detect headset profile connection
        if (profileListener == null) {
            // The listener is created once. A later initialize reuses it and only logs.
            try {
                profileListener = new HeadsetServiceListener(this);

            } catch (Exception e) {
                Logger2.e("[ARoute]initialize failed: unable to create BluetoothProfile.ServiceListener, err=" + e.getMessage());
            }
        } else {
            Logger2.e("[ARoute]BT service Listener already been initialized");
        }

        // --detect BluetoothHeadset
        boolean hasBluePermission = hasPermission(mContext, Manifest.permission.BLUETOOTH);
        if (!hasBluePermission) {
            Logger2.e("[ARoute]has not BLUETOOTH permission");
            // Leaves bluetoothAdapter and the Bluetooth receiver unset, so the later Bluetooth
            // steps see nulls.
            return 0;
        } else {
            try {
                if (bluetoothHeadsetReceiver == null) {
                    bluetoothHeadsetReceiver = new BluetoothHeadsetReceiver(this);
                }
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter == null) {
                    Logger2.e("[ARoute]initialize: failed to get bt adapter!!");
                    return 0;
                }

                // The proxy is delivered asynchronously through profileListener, so
                // bluetoothHeadset may still be null when it is logged below.
                bluetoothAdapter.getProfileProxy(mContext, profileListener, BluetoothProfile.HEADSET);
                // Reads the profile connection state synchronously, so bluetoothHeadsetPlugged is
                // correct before the proxy arrives.
                if (BluetoothAdapter.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    bluetoothHeadsetPlugged = true;
                }
                Logger2.info("[ARoute]BT headset BTHeadsetPlugged = " + bluetoothHeadsetPlugged + " " + bluetoothHeadset);
                IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                if (!bluetoothHeadsetReceiver.bluetoothRegistered) {
                    // For a sticky action, registerReceiver returns the last broadcast, which
                    // seeds scoState from the SCO state that existed before registration. If
                    // nothing is returned, scoState keeps its prior value.
                    Intent headsetIntent = mContext.registerReceiver(bluetoothHeadsetReceiver, filter);
                    bluetoothHeadsetReceiver.bluetoothRegistered = true;
                    if (headsetIntent != null && TextUtils.equals(headsetIntent.getAction(), AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                        int state = headsetIntent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                        if (state != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                            Logger2.info("[ARoute]initial BT SCO device unconnected");
                            scoState = SCO_DISCONNECTED;
                        } else {
                            Logger2.info("[ARoute]initial BT SCO device connected");
                            scoState = SCO_CONNECTED;
                        }
                    }
                }
            } catch (Exception e) {
                // After this catch, initialize still returns 0.
                Logger2.e("[ARoute]unable to create BluetoothHeadsetBroadcastReceiver, err:" + e.getMessage());
            }
        }

        Logger2.info("[ARoute]initialize leave");
        return 0;
    }

    /**
     * Closes the headset proxy and unregisters each receiver only if its flag says it is
     * registered, because unregistering a receiver that is not registered throws. Any failure is
     * logged, and the handler is left untouched.
     */
    private void uninitialize() {
        Logger2.info("[ARoute]uninitialize");
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
                bluetoothAdapter = null;
            }
            if (profileListener != null) {
                profileListener = null;
            }

            if (mContext != null) {
                if (wiredHeadsetReceiver != null && wiredHeadsetReceiver.registered) {
                    mContext.unregisterReceiver(wiredHeadsetReceiver);
                    wiredHeadsetReceiver.registered = false;
                }
                if (bluetoothHeadsetReceiver != null && bluetoothHeadsetReceiver.bluetoothRegistered) {
                    mContext.unregisterReceiver(bluetoothHeadsetReceiver);
                    bluetoothHeadsetReceiver.bluetoothRegistered = false;
                }
            }
            wiredHeadsetReceiver = null;
            bluetoothHeadsetReceiver = null;

        } catch (Exception e) {
            Logger2.e("[ARoute]SccAudioRoutingMgr uninitialize fail: " + e);
        }
    }

    /**
     * Sets the audio mode for currentRouting, then starts routeState. It needs a prior initialize,
     * because routeState and the AudioManager are dereferenced without checks.
     */
    private void startMonitoring() {
        if (monitoring) {
            Logger2.e("[ARoute]monitor ,has start");
            return;
        }
        monitoring = true;
        AudioManager am = getAudioManager();
        Logger2.info("[ARoute]startMonitoring mode[" + modeToString(am.getMode()) + "], mic phone status =" + am.isMicrophoneMute() + ",mCurrentRouting=" + currentRouting);
        this.setAudioMode();
        Logger2.info("[ARoute]startMonitoring modify mode[" + modeToString(am.getMode()) + "] ");
        routeState.setState(START);
    }

    /**
     * Stops routeState before the mode goes back to MODE_NORMAL, which overrides the mode that
     * setAudioMode applied.
     */
    private void stopMonitoring() {
        if (!monitoring) {
            Logger2.e("[ARoute]monitor ,has not start");
            return;
        }
        monitoring = false;
        routeState.setState(STOP);
        AudioManager am = getAudioManager();
        Logger2.info("[ARoute]stopMonitoring mode[" + modeToString(am.getMode()) + "] ");
        am.setMode(AudioManager.MODE_NORMAL);
        Logger2.info("[ARoute]stopMonitoring modify mode[" + modeToString(am.getMode()) + "] ");
    }

    /**
     * Builds a message with what = event and arg1 = extraArg. If initialize has not created a
     * handler, the event is dropped without a log entry.
     */
    public final void sendEvent(int event, int extraArg) {
        Logger2.info("[ARoute]sendEvent: [" + event + "]" + ", extra arg: " + extraArg + "... " + handler);
        if (handler != null) {
            Message msg = handler.obtainMessage(event, extraArg, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Does the same proxy teardown as the first half of uninitialize, but leaves the broadcast
     * receivers registered.
     */
    private void releaseBluetoothProxy() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            bluetoothAdapter = null;
        }
        if (profileListener != null) {
            profileListener = null;
        }
    }

    public final AudioManager getAudioManager() {
        if (mContext == null) {
            return null;
        }
        return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Reapplies the audio mode from currentRouting, so the caller must store the new route before
     * calling this.
     */
    final void notifyRoutingChanged(int route) {
        setAudioMode();
        if (listener != null) {
            Logger2.info("[ARoute]notify audio routing=" + route + "[" + audioRouteToString(route) + "]");
            listener.onAudioRoutingChanged(route);
        } else {
            Logger2.e("[ARoute]failed to get audio routing listener");
        }
    }

    /**
     * Always returns 0. An exception partway through is only logged, and currentRouting may then
     * keep its old value.
     */
    final int setRouting(int route) {
        Logger2.info("[ARoute]set audio output routing from " + audioRouteToString(currentRouting) + " to " + audioRouteToString(route));

        try {
            AudioManager am = getAudioManager();
            // 1. system router

            if (route != AudioRouteManager.ROUTING_BLUETOOTH_SCO) {
                am.setSpeakerphoneOn(route == AudioRouteManager.AudioRoutingSpeakerphone);
            }

            // 3. Check audio route
            if (getSystemRouting() != route) {
                int audioRoute = getSystemRouting();
                Logger2.info("[ARoute]different audio routing from target " + route + ", actual routing: " + audioRoute + "[" + audioRouteToString(audioRoute) + "]");
            }

            // 4 update bluetooth sco
            updateBluetoothSco(route);

            // notify changed state;
            currentRouting = route;
            // Order matters here: updateBluetoothSco ran while currentRouting still held the old
            // route, which lets it tell that SCO must stop. currentRouting was set just above,
            // because setAudioMode inside this call reads it. For example, moving from 5 to 1
            // stops SCO, then applies MODE_IN_COMMUNICATION.
            notifyRoutingChanged(route);
            Logger2.info("[ARoute]audio routing changed to " + audioRouteToString(currentRouting));

        } catch (Exception e) {
            Logger2.e("[ARoute]set audio output routing failed:" + e);
        }

        return 0;
    }

    /**
     * The delay is computed from scoRetryCount before startScoAttempt or checkScoConnection raises
     * it. Needs a non-null handler.
     */
    final void startScoTimer() {
        // The posted delay grows with scoRetryCount: with scoRetryCount 0, then 1, then 2, it is
        // 4000, then 8000, then 12000 ms.
        scoTimeoutMs = SCO_TIMEOUT_MS + scoRetryCount * SCO_TIMEOUT_MS;
        Logger2.info("[ARoute]start BT timer " + scoTimeoutMs);
        handler.postDelayed(scoTimeoutTask, scoTimeoutMs);
    }

    /**
     * Removes only the posted runnable. A MSG_SCO_TIMEOUT already queued stays until stopBtSco
     * removes it.
     */
    final void cancelScoTimer() {
        Logger2.info("[ARoute]cancel BT timer");
        handler.removeCallbacks(scoTimeoutTask);
    }

    /**
     * Entering route 5 starts SCO. Leaving route 5 stops it, but only if it was started. Moves
     * between other routes do nothing here. Always returns 0.
     */
    private int updateBluetoothSco(int route) {
        Logger2.info("[ARoute]updateBluetoothSco sco started: " + scoStarted + ", audio route target: " + route + "[" + audioRouteToString(route) + "] current: " + currentRouting + "[" + audioRouteToString(currentRouting) + "]");
        if (route == AudioRouteManager.ROUTING_BLUETOOTH_SCO) {
            scoStarted = true;
            // The timer is armed before the attempt. With scoRetryCount at 0, it fires after 4000
            // ms and the attempt raises the count to 1.
            startScoTimer();
            startScoAttempt();
        } else if (currentRouting == AudioRouteManager.ROUTING_BLUETOOTH_SCO) {
            if (scoStarted) {
                scoStarted = false;
                // clear sco timer
                cancelScoTimer();
                stopBtSco();
            }
        }
        return 0;
    }

    /**
     * Marks the connection as in progress and counts the attempt before requesting SCO. Needs a
     * live context, because the AudioManager is used without a null check.
     */
    private void startScoAttempt() {
        AudioManager am = getAudioManager();
        int mode = am.getMode();
        Logger2.info("[ARoute]try to opening bt sco " + scoRetryCount + " " + mode + "[" + modeToString(mode) + "] " + scoState + "[" + scoStateToString(scoState) + "] sco on: " + am.isBluetoothScoOn());
        Logger2.info("[ARoute]Off call sco support = " + am.isBluetoothScoAvailableOffCall());
        scoState = SCO_CONNECTING;
        scoRetryCount++;
        doStartBtSco(am);

    }

    /**
     * Labels for log lines. An unrecognized mode keeps its number, as in "Unknown 7".
     */
    public static String modeToString(int mode) {
        String ms;
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                ms = "MODE_NORMAL";
                break;
            case AudioManager.MODE_RINGTONE:
                ms = "MODE_RINGTONE";
                break;
            case AudioManager.MODE_IN_CALL:
                ms = "MODE_IN_CALL";
                break;
            case AudioManager.MODE_IN_COMMUNICATION:
                ms = "MODE_IN_COMMUNICATION";
                break;
            default:
                ms = "Unknown " + mode;
                break;
        }
        return ms;
    }

    /**
     * Log label for scoState. Values outside the four states print as "Unknown" followed by the
     * number.
     */
    static String scoStateToString(int state) {
        String ms;
        switch (state) {
            case SCO_CONNECTING:
                ms = "SCO_CONNECTING";
                break;
            case SCO_CONNECTED:
                ms = "SCO_CONNECTED";
                break;
            case SCO_DISCONNECTING:
                ms = "SCO_DISCONNECTING";
                break;
            case SCO_DISCONNECTED:
                ms = "SCO_DISCONNECTED";
                break;
            default:
                ms = "Unknown " + state;
                break;
        }
        return ms;
    }

    /**
     * Shared by the first attempt and by checkScoConnection retries. Failures are logged and never
     * thrown, so a failed start shows up only at the next timeout check.
     */
    final void doStartBtSco(AudioManager am) {
        try {
            int mode = am.getMode();
            Logger2.info("[ARoute]doStartBTSco,sdk=" + Build.VERSION.SDK_INT + ",sco on=" + am.isBluetoothScoOn() + ",mode=" + mode + "[" + modeToString(mode) + "]");
            // The speakerphone goes off before SCO is requested, because getSystemRouting reports
            // the speakerphone ahead of Bluetooth.
            am.setSpeakerphoneOn(false);
            am.setBluetoothScoOn(true);
            am.startBluetoothSco();

            // hidden API, looked up by reflection
            if (bluetoothHeadset != null) {
                try {
                    // Looked up by name on the proxy's class. If the lookup or the call fails, the
                    // stack trace is printed and the startBluetoothSco request above still stands.
                    Method connectAudio = bluetoothHeadset.getClass().getMethod("connectAudio");
                    connectAudio.invoke(bluetoothHeadset);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            Logger2.e("[ARoute]doStartBTSco fail=" + e);
        }
        // Runs even after a failure, and logs the SCO flag and mode that resulted.
        Logger2.info("[ARoute]doStartBTSco done sco on: " + am.isBluetoothScoOn() + " " + am.getMode() + "[" + modeToString(am.getMode()) + "]");
    }

    /**
     * Mirrors doStartBtSco: it clears the SCO flag, stops SCO, then calls disconnectAudio on the
     * proxy through reflection when a proxy exists. Reflection failures are printed and not
     * thrown.
     */
    private void doStopBtSco(AudioManager am) {
        Logger2.info("[ARoute]doStopBTSco " + Build.VERSION.SDK_INT + " sco on: " + am.isBluetoothScoOn());
        am.setBluetoothScoOn(false);
        am.stopBluetoothSco();
        if (bluetoothHeadset != null) {
            try {
                Method disconnectAudio = bluetoothHeadset.getClass().getMethod("disconnectAudio");
                disconnectAudio.invoke(bluetoothHeadset);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Removes any queued timeout so a retry check cannot follow the stop. Needs the handler and a
     * live context.
     */
    final void stopBtSco() {
        if (handler.hasMessages(MSG_SCO_TIMEOUT)) {
            handler.removeMessages(MSG_SCO_TIMEOUT);
        }
        AudioManager am = getAudioManager();
        int mode = am.getMode();
        Logger2.info("[ARoute]try to stopping bt sco " + mode + "[" + modeToString(mode) + "] " + scoState + "[" + scoStateToString(scoState) + "] sco on: " + am.isBluetoothScoOn());
        // If SCO is already off, the state goes straight to DISCONNECTED. Otherwise DISCONNECTING
        // marks a stop that is still in progress.
        if (!am.isBluetoothScoOn()) {
            scoState = SCO_DISCONNECTED;
        } else {
            scoState = SCO_DISCONNECTING;
        }
        doStopBtSco(am);
    }

    /**
     * Sets the attempt counter back to 0, so the next startScoTimer delay is the base 4000 ms.
     */
    private void resetScoRetry() {
        scoRetryCount = 0;
    }

    /**
     * Handles a SCO timeout: it decides whether audio is connected, retries while attempts remain,
     * and otherwise gives up. Without a headset proxy it returns before any retry or error.
     */
    private void checkScoConnection() {
        AudioManager am = getAudioManager();
        if (bluetoothHeadset == null) {
            Logger2.e("[ARoute]no BT profile connected");
            return;
        }
        boolean btScoConnected = false;
        List<BluetoothDevice> bluetoothDevices = bluetoothHeadset
                .getConnectedDevices();
        Method isAudioOn;
        if (bluetoothDevices.size() > 0) {
            // Only the first connected device is examined. It counts as connected if
            // isAudioConnected is true or the reflective isAudioOn returns true.
            BluetoothDevice btDevice = bluetoothDevices.get(0);
            Object audioOn = null;
            try {
                // This is a hidden method looked up by reflection. If it is missing or fails, audioOn
                // stays null, and only isAudioConnected decides for the first connected device.
                isAudioOn = bluetoothHeadset.getClass().getMethod("isAudioOn");
                audioOn = isAudioOn.invoke(bluetoothHeadset);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (bluetoothHeadset.isAudioConnected(btDevice) || (audioOn != null && (Boolean) audioOn)) {
                btScoConnected = true;
                Logger2.info("[ARoute]SCO connected with " + btDevice.getName());
            } else {
                Logger2.info("[ARoute]SCO is not connected with " + btDevice.getName());
            }
        } else {
            Logger2.e("[ARoute]no BT device connected.");
        }

        // Trace from a first attempt that left the count at 1: checks at 1, 2, 3 and 4 retry with
        // delays of 8000, 12000, 16000 and 20000 ms and raise the count to 5, and the check at 5
        // gives up.
        if (scoRetryCount < 5) {
            // just try to start bt sco
            Logger2.info("[ARoute]attemps trying, bt sco started: " + scoStarted + " sco connected: " + btScoConnected + " " + scoRetryCount + " times " + scoState + "[" + scoStateToString(scoState) + "]");
            // When SCO is connected, or no longer wanted, no timer is re-armed, so the checks
            // stop.
            if (scoStarted && !btScoConnected) {
                startScoTimer();
                scoRetryCount++;
                if (am != null) {
                    doStartBtSco(am);
                } else {
                    Logger2.e("[ARoute]attemps trying fail, am is null");
                }
            }
        } else {
            // Gives up: sets the count back to 0, reports error 503 to the listener, and falls
            // back through resetRouting.
            Logger2.e("[ARoute]start BT sco timeout, actual routing: " + getSystemRouting());
            scoRetryCount = 0;
            if (listener != null) {
                listener.onAudioRoutingError(503);
            }
            resetRouting();
        }

    }

    /**
     * Chooses a fallback route and applies it through setRouting only when it differs from the
     * stored or system routing.
     */
    final void resetRouting() {
        int targetRouting = AudioRoutingEarpiece;
        // With ROUTING_SPEAKER_ON, the speakerphone wins over any plugged headset, and the route
        // is reapplied if either currentRouting or the system routing differs from 3.
        if (routingMode == ROUTING_SPEAKER_ON) {
            targetRouting = AudioRoutingSpeakerphone;
            Logger2.info("[ARoute]reset(force) audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(currentRouting) + ", target routing: " + audioRouteToString(targetRouting) + ", actual system routing:" + audioRouteToString(getSystemRouting()));
            if (currentRouting != targetRouting || getSystemRouting() != targetRouting) {
                setRouting(targetRouting);
            }
            return;
        }
        // Priority: Bluetooth headset (5), then wired headset (wiredHeadsetRouting), then
        // defaultRouting unless routingMode is ROUTING_SPEAKER_OFF, then earpiece. For example,
        // with routingMode UNSET, no headsets and defaultRouting 3, the target is 3.
        if (bluetoothHeadsetPlugged) {
            targetRouting = AudioRoutingHeadsetBluetooth;
        } else if (wiredHeadsetPlugged) {
            targetRouting = wiredHeadsetRouting;
        } else if (routingMode != ROUTING_SPEAKER_OFF) {
            targetRouting = this.defaultRouting;
        }

        Logger2.info("[ARoute]reset audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(currentRouting) + ", target routing: " + audioRouteToString(targetRouting) + ", actual system routing: " + audioRouteToString(getSystemRouting()));
        // Reapplies when the target differs from currentRouting, or when the system routing has
        // drifted from currentRouting.
        if (currentRouting != targetRouting || getSystemRouting() != currentRouting) {
            setRouting(targetRouting);
        }
    }

    /**
     * Checks in fixed priority order: speakerphone, then Bluetooth SCO or A2DP, then wired
     * headset, then earpiece. The speakerphone therefore masks a connected headset. Needs a live
     * context, because the AudioManager is dereferenced.
     */
    final int getSystemRouting() {
        AudioManager am = getAudioManager();
        if (am.isSpeakerphoneOn()) {
            return AudioRoutingSpeakerphone;
        } else if (am.isBluetoothScoOn() || am.isBluetoothA2dpOn()) {
            return AudioRoutingHeadsetBluetooth;
        } else if (am.isWiredHeadsetOn()) {
            return AudioRoutingHeadset;
        } else {
            return AudioRoutingEarpiece;
        }
    }

    /**
     * Checks the permission for the calling process or this app itself.
     */
    private static boolean hasPermission(Context context, String permission) {
        return (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * MODE_NORMAL only when currentRouting is 5. Every other value, UNSET included, gets
     * MODE_IN_COMMUNICATION.
     */
    public final void setAudioMode() {
        AudioManager am = getAudioManager();
        if (am == null) {
            Logger2.info("[ARoute] _setMode am == null");
            return;
        }

        if (currentRouting != AudioRoutingHeadsetBluetooth) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            am.setMode(AudioManager.MODE_NORMAL);
        }
        Logger2.info("[ARoute] _setMode,mode=" + modeToString(am.getMode()));
    }

    /**
     * Log label for a route code. Unlike the other label methods, an unknown value prints as
     * "Unknown" without its number.
     */
    static String audioRouteToString(int route) {
        String name;
        switch (route) {
            case AudioRoutingHeadset:
                name = "Headset";
                break;

            case AudioRoutingEarpiece:
                name = "Earpiece";
                break;

            case AudioRoutingHeadsetOnly:
                name = "HeadsetOnly";
                break;

            case AudioRoutingHeadsetBluetooth:
                name = "HeadsetBluetooth";
                break;

            case AudioRoutingLoudspeaker:
                name = "Loudspeaker";
                break;

            case AudioRoutingSpeakerphone:
                name = "Speakerphone";
                break;

            case AudioRoutingDefault:
                name = "Default";
                break;

            default:
                name = "Unknown";
                break;
        }

        return name;
    }
}
