/*
 * Routes call audio between Bluetooth SCO, a wired or USB headset, the earpiece and the
 * speakerphone through Android's AudioManager. start saves the current mode, speakerphone and mute
 * settings, then asks for transient voice-call focus and switches to MODE_IN_COMMUNICATION. It
 * then brings the BluetoothHelper from UNINITIALIZED to HEADSET_UNAVAILABLE by opening a headset
 * profile proxy and registering the helper's receiver, computes a first route and listens for
 * headset plug broadcasts. updateAudioDeviceState is the single decision point: it rebuilds the
 * device set from helper state and the wired flag, starts or stops SCO, and applies a device. stop
 * undoes start and restores the saved settings; both check audioState and the main thread.
 */
package tb.sccengine.scc.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.webrtc.ThreadUtils;

import tb.sccengine.scc.diagnostics.SccUtils;

/**
 * Android蓝牙Manager
 */
public final class BluetoothManager {
    private static final String TAG = "SccBluetoothManager";

    /**
     * Route codes stored in availableDevices, selectedDevice and userSelectedDevice; they match
     * the numbers printed in the device status log lines.
     */
    private static final int DEVICE_BLUETOOTH = 5;
    private static final int DEVICE_EARPIECE = 1;
    private static final int DEVICE_SPEAKER_PHONE = 3;
    private static final int DEVICE_WIRED_HEADSET = 0;
    /**
     * For userSelectedDevice, DEVICE_NONE means no explicit choice, so updateAudioDeviceState
     * picks Bluetooth, the wired headset or the default on its own.
     */
    private static final int DEVICE_NONE = -1;
    private final Context mContext;
    private final BluetoothHelper bluetoothHelper;
    /**
     * 以上变量一旦初始化了就不会再变，是固定的
     */
    private AudioManagerState audioState;
    /**
     * Set by start and cleared by stop, so it only holds a listener while the manager is RUNNING.
     */
    private AudioStateListener audioStateListener;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Captured by start from the system before any change it makes, and written back by stop;
     * MODE_INVALID only until the first start.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn = false;
    private boolean savedMicrophoneMute = false;
    /**
     * Seeded in start by hasWiredHeadsetConnected; updateAudioDeviceState reads it to offer the
     * wired headset and to withhold the earpiece.
     */
    boolean hasWiredHeadset = false;
    /**
     * Fallback route when nothing better applies: speakerphone unless setDefaultAudioDevice picked
     * the earpiece on a telephony device.
     */
    private int defaultAudioDevice;
    /**
     * Route last applied by setAudioDevice; start and stop reset it to DEVICE_NONE.
     */
    private int selectedDevice = DEVICE_NONE;
    private int userSelectedDevice;
    /**
     * Replaced by a fresh set on each updateAudioDeviceState; start clears it so the first update
     * always sees a changed set.
     */
    private Set<Integer> availableDevices;
    private BroadcastReceiver wiredHeadsetReceiver;
    private AudioManager audioManager;

    /**
     * Must be built on the main thread; it creates the helper and the wired headset receiver but
     * registers nothing, so the manager stays UNINITIALIZED until start.
     */
    private BluetoothManager(Context context) {
        Log.d(TAG, "ctor");
        ThreadUtils.checkIsOnMainThread();
        availableDevices = new HashSet<>();
        mContext = context;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        Log.d(TAG, "create" + SccUtils.getThreadInfo());
        bluetoothHelper = new BluetoothHelper(mContext, this);

        wiredHeadsetReceiver = new WiredHeadsetReceiver(this, (byte) 0);
        audioState = AudioManagerState.UNINITIALIZED;

        defaultAudioDevice = DEVICE_SPEAKER_PHONE;
        Log.d(TAG, "mdefaultAudioDevice: " + defaultAudioDevice);

        // Log device/build info.
        Log.d(TAG, "Android SDK: " + Build.VERSION.SDK_INT + ", "
                + "Release: " + Build.VERSION.RELEASE + ", "
                + "Brand: " + Build.BRAND + ", "
                + "Device: " + Build.DEVICE + ", "
                + "Id: " + Build.ID + ", "
                + "Hardware: " + Build.HARDWARE + ", "
                + "Manufacturer: " + Build.MANUFACTURER + ", "
                + "Model: " + Build.MODEL + ", "
                + "Product: " + Build.PRODUCT);
    }

    private static BluetoothManager create(Context context) {
        return new BluetoothManager(context);
    }

    /**
     * A second start while RUNNING only logs and returns, so the settings saved by the first start
     * are not overwritten.
     */
    private void start(AudioStateListener audioStateListener) {
        Log.d(TAG, "start");
        ThreadUtils.checkIsOnMainThread();
        if (audioState == AudioManagerState.RUNNING) {
            Log.e(TAG, "AudioManager is already active");
            return;
        }
        Log.d(TAG, "AudioManager starts...");
        this.audioStateListener = audioStateListener;


        audioState = AudioManagerState.RUNNING;
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        hasWiredHeadset = hasWiredHeadsetConnected();
        audioFocusListener = new AudioFocusListener(this);

        // A refused focus request is only logged; the mode switch and routing below go ahead
        // anyway.
        int focusStatus = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (focusStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d(TAG, "Audio focus request granted for VOICE_CALL streams");
        } else {
            Log.e(TAG, "Audio focus request failed");
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        setMicrophoneMute(false);
        // With both selections at DEVICE_NONE and the set empty, the first update compares an
        // empty set with one that always holds the speakerphone (3), so audioDeviceSetUpdated is
        // true and a route is applied.
        userSelectedDevice = DEVICE_NONE;
        selectedDevice = DEVICE_NONE;
        availableDevices.clear();

        // Start the Bluetooth headset helper.
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "start");
        // Each failing check only logs, so the session continues without Bluetooth; in the
        // permission, adapter, off-call SCO and proxy branches the helper stays UNINITIALIZED and
        // the update offers no Bluetooth device.
        if (bluetoothHelper.context.checkPermission("android.permission.BLUETOOTH",
                android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Process (pid=" + android.os.Process.myPid() + ") lacks BLUETOOTH permission");
        } else if (bluetoothHelper.state != BluetoothState.UNINITIALIZED) {
            Log.w(TAG, "Invalid BT state");
        } else {
            // Leftovers from an earlier session are cleared before the adapter is looked up.
            bluetoothHelper.bluetoothHeadset = null;
            bluetoothHelper.bluetoothDevice = null;
            bluetoothHelper.scoConnectionAttempts = 0;
            bluetoothHelper.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothHelper.bluetoothAdapter == null) {
                Log.w(TAG, "Device does not support Bluetooth");
            } else if (!bluetoothHelper.audioManager.isBluetoothScoAvailableOffCall()) {
                Log.e(TAG, "Bluetooth SCO audio is not available off call");
            } else {
                BluetoothHelper.logBluetoothAdapterInfo(bluetoothHelper.bluetoothAdapter);
                // getProfileProxy only starts the binding; the headset proxy arrives later through
                // the helper's serviceListener.
                if (!bluetoothHelper.bluetoothAdapter.getProfileProxy(bluetoothHelper.context,
                        bluetoothHelper.serviceListener, BluetoothProfile.HEADSET)) {
                    Log.e(TAG, "BluetoothAdapter.getProfileProxy(HEADSET) failed");
                } else {
                    IntentFilter bluetoothFilter = new IntentFilter();
                    // Headset connection changes and SCO audio state updates both reach the
                    // helper's receiver.
                    bluetoothFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                    bluetoothFilter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
                    bluetoothHelper.context.registerReceiver(bluetoothHelper.bluetoothReceiver, bluetoothFilter);
                    Log.d(TAG, "HEADSET profile state: " + BluetoothHelper.stateToString(
                            bluetoothHelper.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)));
                    Log.d(TAG, "Bluetooth proxy for headset profile has started");
                    // HEADSET_UNAVAILABLE marks the helper as started with no headset known yet;
                    // that state makes updateAudioDeviceState call updateDevice.
                    bluetoothHelper.state = BluetoothState.HEADSET_UNAVAILABLE;
                    Log.d(TAG, "start done: BT state=" + bluetoothHelper.state);
                }
            }
        }

        updateAudioDeviceState();

        // Register receiver for wired headset plug events.
        registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        Log.d(TAG, "AudioManager started");
    }

    /**
     * Only acts when RUNNING and reverses start: the plug receiver, Bluetooth teardown, saved
     * settings, then focus.
     */
    private void stop() {
        Log.d(TAG, "stop");
        ThreadUtils.checkIsOnMainThread();
        if (audioState != AudioManagerState.RUNNING) {
            Log.e(TAG, "Trying to stop AudioManager in incorrect state: " + audioState);
            return;
        }
        audioState = AudioManagerState.UNINITIALIZED;

        unregisterReceiver(wiredHeadsetReceiver);

        // Stop the Bluetooth headset helper.
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "stop: BT state=" + bluetoothHelper.state);
        // A null adapter means Bluetooth setup in start stopped before the adapter was kept, so
        // there is nothing to tear down.
        if (bluetoothHelper.bluetoothAdapter == null) {
            Log.e(TAG, "stop:mbluetoothAdapter == null");
        } else {
            bluetoothHelper.stopScoAudio();
            // In UNINITIALIZED the helper's receiver was never registered, and
            // Context.unregisterReceiver throws IllegalArgumentException for an unregistered
            // receiver.
            if (bluetoothHelper.state == BluetoothState.UNINITIALIZED) {
                Log.e(TAG, "stop:bbluetoothState == State.UNINITIALIZED");
            } else {
                bluetoothHelper.context.unregisterReceiver(bluetoothHelper.bluetoothReceiver);
                bluetoothHelper.cancelTimer();
                if (bluetoothHelper.bluetoothHeadset != null) {
                    // The proxy is closed only if one was delivered; the reference is dropped so a
                    // later start begins from null.
                    bluetoothHelper.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET,
                            bluetoothHelper.bluetoothHeadset);
                    bluetoothHelper.bluetoothHeadset = null;
                }
                bluetoothHelper.bluetoothAdapter = null;
                bluetoothHelper.bluetoothDevice = null;
                bluetoothHelper.state = BluetoothState.UNINITIALIZED;
                Log.d(TAG, "stop done: BT state=" + bluetoothHelper.state);
            }
        }

        // Restore previously stored audio states.
        setSpeakerphoneOn(savedSpeakerphoneOn);
        setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // Abandon audio focus.
        audioManager.abandonAudioFocus(audioFocusListener);
        audioFocusListener = null;
        Log.d(TAG, "Abandoned audio focus for VOICE_CALL streams");

        selectedDevice = DEVICE_NONE;
        audioStateListener = null;
        Log.d(TAG, "AudioManager stopped");
    }


    /**
     * The route is applied only through the speakerphone flag: on for speakerphone, off for
     * Bluetooth, earpiece and wired headset. Bluetooth sound depends on SCO having been started by
     * updateAudioDeviceState. selectedDevice is recorded even when the code hits the error branch.
     */
    private void setAudioDevice(int device) {
        Log.d(TAG, "setAudioDeviceInternal(device=" + device + ")");
        SccUtils.assertIsTrue((availableDevices.contains(device)));
        if (device == DEVICE_BLUETOOTH) {
            setSpeakerphoneOn(false);
        } else if (device == DEVICE_SPEAKER_PHONE) {
            setSpeakerphoneOn(true);
        } else if (device == DEVICE_EARPIECE) {
            setSpeakerphoneOn(false);
        } else if (device == DEVICE_WIRED_HEADSET) {
            setSpeakerphoneOn(false);
        } else {
            Log.e(TAG, "Invalid audio device selection");
        }
        selectedDevice = device;
    }

    /**
     * Accepts speakerphone or earpiece; the earpiece becomes speakerphone when the device lacks
     * telephony, and any other code keeps the old default. The update runs in every case.
     */
    private void setDefaultAudioDevice(int defaultAudioDevice) {
        ThreadUtils.checkIsOnMainThread();
        switch (defaultAudioDevice) {
            case DEVICE_SPEAKER_PHONE:
                this.defaultAudioDevice = defaultAudioDevice;
                break;
            case DEVICE_EARPIECE:
                if (hasTelephonyFeature()) {
                    this.defaultAudioDevice = defaultAudioDevice;
                } else {
                    this.defaultAudioDevice = DEVICE_SPEAKER_PHONE;
                }
                break;
            default:
                Log.e(TAG, "Invalid default audio device selection");
                break;
        }
        Log.d(TAG, "setMdefaultAudioDevice(device=" + this.defaultAudioDevice + ")");
        updateAudioDeviceState();
    }

    /**
     * Changes selection of the currently active audio device.
     */
    private void setUserSelectedDevice(int device) {
        // An unavailable device is only logged and still stored as the choice.
        ThreadUtils.checkIsOnMainThread();
        if (!availableDevices.contains(device)) {
            Log.e(TAG, "Can not select " + device + " from available " + availableDevices);
        }
        // Choosing the device already in use stores the choice without recomputing routes.
        if (selectedDevice == device) {
            Log.e(TAG, "has select device" + selectedDevice + ",user=" + device);
            userSelectedDevice = device;
            return;
        }
        userSelectedDevice = device;
        updateAudioDeviceState();
    }

    /**
     * Returns current set of available/selectable audio devices.
     */
    private Set<Integer> getAvailableDevices() {
        ThreadUtils.checkIsOnMainThread();
        // A copy is wrapped, so callers neither change the live set nor see the later clear in
        // start.
        return Collections.unmodifiableSet(new HashSet<>(availableDevices));
    }

    /**
     * Returns the currently selected audio device.
     */
    private int getSelectedDevice() {
        ThreadUtils.checkIsOnMainThread();
        return selectedDevice;
    }

    /**
     * Helper method for receiver registration.
     */
    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * Helper method for unregistration of an existing receiver.
     */
    private void unregisterReceiver(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Sets the speaker phone mode.
     */
    private void setSpeakerphoneOn(boolean on) {
        // Skips the system call when the flag already matches, which makes repeated route
        // applications cheap.
        boolean wasOn = audioManager.isSpeakerphoneOn();
        if (wasOn == on) {
            Log.w(TAG, "setSpeakerphoneOn not change");
            return;
        }
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * Sets the microphone mute state.
     */
    private void setMicrophoneMute(boolean on) {
        // Same change-only pattern as setSpeakerphoneOn.
        boolean wasMuted = audioManager.isMicrophoneMute();
        if (wasMuted == on) {
            return;
        }
        audioManager.setMicrophoneMute(on);
    }

    /**
     * Checks whether the device has telephony support.
     */
    private boolean hasTelephonyFeature() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Checks whether a wired headset is connected or not.
     */
    private boolean hasWiredHeadsetConnected() {
        // Both wired headsets and USB audio devices count as a wired headset; getDevices needs API
        // level 23.
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                Log.d(TAG, "mhasWiredHeadset: found wired headset");
                return true;
            } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                Log.d(TAG, "mhasWiredHeadset: found USB audio device");
                return true;
            }
        }
        return false;
    }

    /**
     * Updates list of possible audio devices and make new device selection.
     */
    public final void updateAudioDeviceState() {
        // Runs on the main thread after any change in Bluetooth state, wired state, default or
        // user choice. It rebuilds the device set, clears stale user choices, starts or stops SCO,
        // picks a device and applies it if the device or the set changed.
        ThreadUtils.checkIsOnMainThread();
        Log.d(TAG, "updateAudioDeviceState: wired headset=" + hasWiredHeadset + ", "
                + "BT state=" + bluetoothHelper.state);
        Log.d(TAG, "Device status: {AudioRoutingDefault= -1;AudioRoutingSpeakerphone=3;AudioRoutingHeadset=0;AudioRoutingEarpiece=1;AudioRoutingHeadsetBluetooth=5;}  available="
                + availableDevices + ", "
                + "selected=" + selectedDevice + ", "
                + "user selected=" + userSelectedDevice);

        // 更新状态
        if (bluetoothHelper.state == BluetoothState.HEADSET_AVAILABLE
                || bluetoothHelper.state == BluetoothState.HEADSET_UNAVAILABLE
                || bluetoothHelper.state == BluetoothState.SCO_DISCONNECTED) {
            // For these three states the helper refreshes its device first, so the checks below
            // read the refreshed state.
            bluetoothHelper.updateDevice();
        }

        // Update the set of available audio devices.
        Set<Integer> newAudioDevices = new HashSet<>();
        // Bluetooth is offered once a headset is available, and stays offered while SCO is
        // connecting or connected.
        if (bluetoothHelper.state == BluetoothState.SCO_CONNECTED
                || bluetoothHelper.state == BluetoothState.SCO_CONNECTING
                || bluetoothHelper.state == BluetoothState.HEADSET_AVAILABLE) {
            newAudioDevices.add(DEVICE_BLUETOOTH);
            if (!availableDevices.contains(DEVICE_BLUETOOTH)) {
            }
        } else {
            if (!availableDevices.contains(DEVICE_BLUETOOTH)) {
            }
        }

        if (hasWiredHeadset) {
            // Add the wired headset if one is connected.
            newAudioDevices.add(DEVICE_WIRED_HEADSET);
            if (!availableDevices.contains(DEVICE_WIRED_HEADSET)) {
            }
        } else {
            if (!availableDevices.contains(DEVICE_WIRED_HEADSET)) {
            }
        }

        // Always add the speakerphone as an available audio device.
        newAudioDevices.add(DEVICE_SPEAKER_PHONE);
        if (!availableDevices.contains(DEVICE_SPEAKER_PHONE)) {
        }

        // Add the earpiece on telephony devices when no wired headset is connected.
        if (hasTelephonyFeature()) {
            if (hasWiredHeadset) {
                if (!availableDevices.contains(DEVICE_EARPIECE)) {
                }
            } else {
                newAudioDevices.add(DEVICE_EARPIECE);
                if (!availableDevices.contains(DEVICE_EARPIECE)) {
                }
            }
        }

        // Store state which is set to true if the device list has changed.
        boolean audioDeviceSetUpdated = !availableDevices.equals(newAudioDevices);
        // Update the existing available audio device set.
        availableDevices = newAudioDevices;

        // Stale choices are dropped: Bluetooth without a headset becomes automatic, earpiece with
        // a headset plugged in becomes the wired headset, and a wired choice after unplugging
        // becomes automatic.
        if (bluetoothHelper.state == BluetoothState.HEADSET_UNAVAILABLE
                && userSelectedDevice == DEVICE_BLUETOOTH) {
            userSelectedDevice = DEVICE_NONE;
        }
        if (hasWiredHeadset && userSelectedDevice == DEVICE_EARPIECE) {
            userSelectedDevice = DEVICE_WIRED_HEADSET;
        }
        if (!hasWiredHeadset && userSelectedDevice == DEVICE_WIRED_HEADSET) {
            userSelectedDevice = DEVICE_NONE;
        }

        // Update selected audio device.
        int newAudioDevice;

        // Start and stop need different helper states (HEADSET_AVAILABLE versus SCO_CONNECTING or
        // SCO_CONNECTED), so both can never be true at once.
        boolean needBluetoothAudioStart =
                bluetoothHelper.state == BluetoothState.HEADSET_AVAILABLE
                && (userSelectedDevice == DEVICE_NONE
                || userSelectedDevice == DEVICE_BLUETOOTH);

        boolean needBluetoothAudioStop =
                (bluetoothHelper.state == BluetoothState.SCO_CONNECTED
                || bluetoothHelper.state == BluetoothState.SCO_CONNECTING)
                && (userSelectedDevice != DEVICE_NONE
                && userSelectedDevice != DEVICE_BLUETOOTH);

        if (bluetoothHelper.state == BluetoothState.HEADSET_AVAILABLE
                || bluetoothHelper.state == BluetoothState.SCO_CONNECTING
                || bluetoothHelper.state == BluetoothState.SCO_CONNECTED) {
            Log.d(TAG, "Need BT audio: start=" + needBluetoothAudioStart + ", "
                    + "stop=" + needBluetoothAudioStop + ", "
                    + "BT state=" + bluetoothHelper.state);
        }

        // Start or stop Bluetooth SCO connection given states set earlier.
        if (needBluetoothAudioStop) {
            Log.e(TAG, "*********+++++++++++stop sco stop sco--------");
            bluetoothHelper.stopScoAudio();
            // Resetting attempts lets a later start of SCO begin its count from zero.
            bluetoothHelper.scoConnectionAttempts = 0;
        }

        if (needBluetoothAudioStart && !needBluetoothAudioStop) {
            if (!bluetoothHelper.startScoAudio()) {
                Log.e(TAG, "---------start sco fail bluetooth");
            }
        }

        Log.e(TAG, "bluetooth state=" + bluetoothHelper.state);
        // Example: no user choice with the helper SCO_CONNECTING gives Bluetooth (5); with
        // HEADSET_UNAVAILABLE and a wired headset it gives 0; with neither it gives the default, 3
        // unless changed. The helper state read here is the one left after any start or stop
        // above.
        if (userSelectedDevice == DEVICE_NONE) {
            if (bluetoothHelper.state == BluetoothState.SCO_CONNECTED
                    || bluetoothHelper.state == BluetoothState.SCO_CONNECTING) {
                newAudioDevice = DEVICE_BLUETOOTH;
            } else {
                if (!hasWiredHeadset) {
                    newAudioDevice = defaultAudioDevice;
                } else {
                    newAudioDevice = DEVICE_WIRED_HEADSET;
                }
            }
        } else if (userSelectedDevice == DEVICE_BLUETOOTH) {
            // Always use Bluetooth SCO if explicitly selected by the user.
            if (bluetoothHelper.state == BluetoothState.SCO_CONNECTED
                    || bluetoothHelper.state == BluetoothState.SCO_CONNECTING) {
                newAudioDevice = DEVICE_BLUETOOTH;
            } else {
                Log.e(TAG, "bluetooth state error, state=" + bluetoothHelper.state);
                // Bluetooth chosen but SCO not up yet, so the default plays until a later update
                // finds SCO connected.
                newAudioDevice = defaultAudioDevice;
            }
        } else {
            // User has selected a specific device to use.
            newAudioDevice = userSelectedDevice;
            // Earpiece and speakerphone choices pass through unchanged; only a wired choice is
            // rechecked.
            if (newAudioDevice == DEVICE_WIRED_HEADSET) {
                // Fall back to the default device when no wired headset is connected.
                if (!hasWiredHeadset) {
                    newAudioDevice = defaultAudioDevice;
                } else {
                    newAudioDevice = DEVICE_WIRED_HEADSET;
                }
            }
        }
        // Switch to new device but only if there has been any changes.
        if (newAudioDevice != selectedDevice || audioDeviceSetUpdated) {
            Log.w(TAG, "[scc]New device status: {AudioRoutingDefault= -1;AudioRoutingSpeakerphone=3;AudioRoutingHeadset=0;AudioRoutingEarpiece= 1;AudioRoutingHeadsetBluetooth=5;} "
                    + "available=" + availableDevices + ", "
                    + "selected=" + newAudioDevice + "m"
                    + "audioManager.isSpeakerphoneOn()" + audioManager.isSpeakerphoneOn());
            setAudioDevice(newAudioDevice);
        }
        Log.w(TAG, "updateAudioDeviceState done, speakeron = " + audioManager.isSpeakerphoneOn());
    }

}
