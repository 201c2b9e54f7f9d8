package tb.mtgengine.mtg;

import java.util.ArrayList;

import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;

/**
 * Interface describing breakout room backend event notifications.
 */
public abstract class IMtgBreakoutRoomEvHandler {
    /**
     * Break out feature error callback.
     * @param errorCode        error enumeration value.
     */
    public void onBreakoutRoomError(int errorCode) {}

    /**
     * Callback for obtaining breakout room and breakout room user information.
     *
     * @see MtgBreakoutRoom
     * @see MtgBreakoutRoomUser
     * @param breakoutRoomList     List information of breakout rooms.
     * @param breakoutRoomUserList List information of breakout room users.
     */
    public void onGetBreakoutRoom(ArrayList<MtgBreakoutRoom> breakoutRoomList, ArrayList<MtgBreakoutRoomUser> breakoutRoomUserList) {}

    /**
     * Callback for added breakout rooms.
     *
     * @see MtgBreakoutRoom
     * @param addMtgBreakoutRoomList The added breakout room list information.
     */
    public void onAddBreakoutRoom(ArrayList<MtgBreakoutRoom> addMtgBreakoutRoomList) {}

    /**
     * Callback for users added to breakout rooms.
     *
     * @see MtgBreakoutRoomUser
     * @param addMtgBreakoutRoomUserList The added breakout room user information.
     */
    public void onAddUserToBreakoutRoomUsers(ArrayList<MtgBreakoutRoomUser> addMtgBreakoutRoomUserList) {}

    /**
     * Callback for a removed breakout room.
     *
     * @param breakoutRoomID The ID of the removed breakout room.
     */
    public void onRemoveBreakoutRoom(int breakoutRoomID) {}

    /**
     *  Callback to notify the current user of the token to join the meeting room.
     *
     * @param meetingToken Token that the current user can use to join the meeting room.
     */
    public void onBreakoutRoomMeetingToken(String meetingToken) {}
}
