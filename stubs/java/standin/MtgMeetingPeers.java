// Stand-in for the other participants of a meeting (the meeting server's user list).
package standin;

/**
 * Test control of the meeting engine stand-in (stubs/native/mtgengine_standin.c): remote users in
 * the meeting. A user added while the local user is in the meeting is reported at once (user
 * joined, then its video stream); users present at a join are reported after the join event.
 * Removing one reports its stream gone and the user left. No one gets into a meeting the host
 * has locked.
 */
public final class MtgMeetingPeers {

    static {
        System.loadLibrary("mtgengine-lib");
    }

    private MtgMeetingPeers() {}

    /**
     * @param videoSourceId the user's open video source, or null for none
     */
    public static native void addRemoteUser(int uid, String displayName, String videoSourceId);

    public static native void removeRemoteUser(int uid);

    /**
     * The remote user starts (true) or stops sharing the screen. While it shares, a request the
     * app sends it to start or stop annotating the share starts or stops the annotation.
     */
    public static native void screenShare(int uid, boolean start);

    /**
     * Removes every remote user without reporting anything.
     */
    public static native void reset();
}
