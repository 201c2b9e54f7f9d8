// Stand-in for the host's education events (the meeting server relays them through the engine).
package standin;

/**
 * Test control of the meeting engine stand-in (stubs/native/mtgengine_standin.c): the host's
 * class state and chat permission, reported to the education kit's handler while the local user
 * is in the meeting.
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

    /**
     * @param state 0 chat forbidden, 3 chat allowed
     */
    public static native void chatPermission(int state);
}
