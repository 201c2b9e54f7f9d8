// Stand-in for the other participants of an SCC room (the SCC server's room members).
package standin;

/**
 * Test control of the SCC engine stand-in (stubs/native/sccengine_standin.c): remote users, each
 * in a named room. A user added to the room the local user is in is reported at once (user
 * joined, audio started, then its video if it has a source); users present at a join are reported
 * after the join event. Removing one reports its video stopped and the user left.
 */
public final class SccRoomPeers {

    static {
        System.loadLibrary("sccengine-lib");
    }

    private SccRoomPeers() {}

    /**
     * @param videoSourceId the user's published camera, or null for none
     */
    public static native void addRemoteUser(String room, int uid, String userId, String videoSourceId);

    public static native void removeRemoteUser(int uid);

    /**
     * Removes every remote user without reporting anything.
     */
    public static native void reset();

    /**
     * The room name the local user joined, or null when not in a room.
     */
    public static native String joinedRoom();
}
