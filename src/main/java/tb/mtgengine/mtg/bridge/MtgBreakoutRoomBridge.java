/*
 * Declares the native breakout-room calls that MtgBreakoutRoomKit forwards to one for one, with
 * getBreakoutRoom backing the kit's getBreakoutRoomInfo. The methods are instance natives, so the
 * native side receives the bridge object. None of them validates its arguments in Java; the state
 * checks happen in the kit.
 */
package tb.mtgengine.mtg.bridge;

import java.util.ArrayList;

import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.core.breakoutroom.IMtgBreakoutRoomEvHandlerJNI;

public final class MtgBreakoutRoomBridge {

    public final native int create();
    public final native int destroy();
    public final native int setEventHandler(IMtgBreakoutRoomEvHandlerJNI eventHandler);
    public final native int setSiteUrl(String siteUrl);
    public final native int setAppKey(String appKey);
    public final native int setMeetingId(int meetingId);
    public final native int setServerTime(long serverTimestamp);
    public final native int addBreakoutRoom(ArrayList<MtgBreakoutRoom> roomList, boolean logicalErase);
    public final native int removeBreakoutRoom(int roomID);
    public final native int updateBreakoutRoomName(int roomID, String newName);
    public final native int getBreakoutRoom();
    public final native int getBreakoutRoomMeetingToken(int roomID, int userID, String displayName, String userKey, int expires);

}
