/*
 * Declares void callbacks for breakout-room events: rooms added, removed or fetched, users
 * assigned, a meeting token, and errors given as int codes. Room and user data arrive as
 * ArrayLists.
 */
package tb.mtgengine.mtg.core.breakoutroom;

import java.util.ArrayList;

import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;

public interface IMtgBreakoutRoomEvHandlerJNI {

	public void onAddBreakoutRoom(ArrayList<MtgBreakoutRoom> rooms);

	public void onRemoveBreakoutRoom(int breakoutRoomID);

	public void onGetBreakoutRoom(ArrayList<MtgBreakoutRoom> rooms, ArrayList<MtgBreakoutRoomUser> users);

	public void onAddUserToBreakoutRoomUsers(ArrayList<MtgBreakoutRoomUser> users);

	public void onBreakoutRoomMeetingToken(String userToken);

	public void onBreakoutRoomError(int error);

}
