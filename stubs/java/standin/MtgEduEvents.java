// Stand-in for the host's education events (the meeting server relays them through the engine).
package standin;

/**
 * Test control of the meeting engine stand-in (stubs/native/mtgengine_standin.c): the host's
 * class state, reported to the education kit's handler while the local user is in the meeting.
 */
public final class MtgEduEvents {

    static {
        System.loadLibrary("mtgengine-lib");
    }

    private MtgEduEvents() {}

    /**
     * @param state 0 class not started, 1 break, 2 in class
     */
    public static native void meetingState(int state);
}
