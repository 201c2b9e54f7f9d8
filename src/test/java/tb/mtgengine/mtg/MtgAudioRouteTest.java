/*
 * Sends headset-plug and Bluetooth broadcasts and phone-call states through Robolectric, then
 * checks two things: the route codes collected from the device kit's handler, and the speaker, SCO
 * and mode flags of the shadowed AudioManager. Every test starts from the same setup. The handler
 * is registered on the kit returned by getInterface(1), and the default speakerphone is requested
 * before any join. Routes are stored in arrival order, so each assertion either reads the last one
 * or compares the whole list.
 */
package tb.mtgengine.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio device kit and the route state machine that MtgEngine.create starts, driven by
 * headset, Bluetooth and phone-call broadcasts on Robolectric's AudioManager.
 */
public class MtgAudioRouteTest extends MtgEngineTestBase {
    /**
     * The kit's handler fills this list on the main looper. Read it only after settle() has run,
     * because routing events are posted rather than delivered inline.
     */
    private final List<Integer> mRoutes = new ArrayList<>();
    private AudioManager mAudioManager;

    @Before
    public void listenToRoutes() {
        mAudioManager = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        // Whatever getInterface returns for index 1 is cast to the audio device kit, so setup
        // fails at once if another kit comes back.
        MtgAudioDeviceMgrKit kit = (MtgAudioDeviceMgrKit) mEngine.getInterface(1);
        kit.setAudioDevicesEvHandler(new IMtgAudioDevicesEvHandler() {
            @Override
            public void onAudioRoutingChanged(int routing) {
                mRoutes.add(routing);
            }
        });
        // as the meeting UI does before joining
        assertEquals(0, mEngine.setDefaultSpeakerphone(true));
        // Lets the route chosen for the default speakerphone arrive before a test counts routes,
        // so tests that compare list sizes start from a stable list.
        settle();
    }

    private void headset(boolean plugged) {
        Intent intent = new Intent("android.intent.action.HEADSET_PLUG");
        // The extras follow the framework's HEADSET_PLUG broadcast: state 1 means plugged, 0 means
        // unplugged, and microphone 1 marks a headset with a microphone.
        intent.putExtra("state", plugged ? 1 : 0);
        intent.putExtra("microphone", 1);
        mApp.sendBroadcast(intent);
        settle();
    }

    private void bluetooth(boolean connected) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter's HEADSET profile state is set before the broadcast, so any code that
        // reacts to ACTION_STATE_CHANGED reads a profile state that matches the new adapter state.
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET,
                connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, connected ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        mApp.sendBroadcast(intent);
        settle();
    }

    private int lastRoute() {
        // Throws IndexOutOfBoundsException when no route has arrived yet, so an empty list fails
        // the test instead of passing.
        return mRoutes.get(mRoutes.size() - 1);
    }

    @Test
    public void routesFollowHeadsetAndBluetooth() {
        // The mode is already in-communication here, before any join, because
        // setDefaultSpeakerphone ran in the @Before method.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, mAudioManager.getMode());
        headset(true);
        assertEquals(0, lastRoute());
        headset(false);
        assertEquals(3, lastRoute());
        assertTrue(mAudioManager.isSpeakerphoneOn());
        // Connecting Bluetooth moves the route from 3 to 5, turning SCO on and the speaker off.
        // Disconnecting goes back to 3 with SCO off.
        bluetooth(true);
        assertEquals(5, lastRoute());
        assertTrue(mAudioManager.isBluetoothScoOn());
        assertFalse(mAudioManager.isSpeakerphoneOn());
        bluetooth(false);
        assertEquals(3, lastRoute());
        assertFalse(mAudioManager.isBluetoothScoOn());
    }

    @Test
    public void bluetoothKeepsTheRouteWhenAHeadsetIsPlugged() {
        bluetooth(true);
        // A headset plugged while Bluetooth is connected leaves route 5 in place. Only when
        // Bluetooth drops does the route become 0.
        headset(true);
        assertEquals(5, lastRoute());
        bluetooth(false);
        assertEquals(0, lastRoute());
    }

    @Test
    public void speakerChoiceGivesWayToTheHeadsetOnly() {
        // speaker off outweighs the default speaker route, but not a plugged headset
        assertEquals(0, mEngine.setLoudspeakerStatus(false));
        headset(true);
        headset(false);
        // The whole list is compared. With the speaker turned off, plugging gives 0 and unplugging
        // gives 1 instead of the 3 seen in the default case, and no other route is reported in
        // between.
        assertEquals(java.util.Arrays.asList(0, 1), mRoutes);
        assertFalse(mEngine.loudspeakerStatus());
    }

    @Test
    public void aPhoneCallHoldsRoutingUntilItEnds() {
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // While the call is offhook, the headset plug below must add no route. Returning to idle
        // then reports the route for the headset that is still plugged.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        settle();
        int before = mRoutes.size();
        headset(true);
        assertEquals(before, mRoutes.size());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        settle();
        assertEquals(0, lastRoute());
    }

    @Test
    public void leavingStopsRoutingAndRestoresTheNormalModeUntilTheNextJoin() {
        joinLicensed();
        headset(false);
        assertTrue(mAudioManager.isSpeakerphoneOn());
        // Leaving turns routing off: the mode returns to normal, the speaker goes off, and a later
        // headset plug adds nothing to the list.
        mEngine.leaveMeeting();
        assertEquals(AudioManager.MODE_NORMAL, mAudioManager.getMode());
        assertFalse(mAudioManager.isSpeakerphoneOn());
        int before = mRoutes.size();
        headset(true);
        assertEquals(before, mRoutes.size());
        // the next meeting of the run routes again
        mEvents.clear();
        // The default speakerphone is requested again before the second join, in the same way
        // setup does it.
        assertEquals(0, mEngine.setDefaultSpeakerphone(true));
        joinLicensed();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, mAudioManager.getMode());
        headset(false);
        assertEquals(3, lastRoute());
        headset(true);
        assertEquals(0, lastRoute());
    }
}
