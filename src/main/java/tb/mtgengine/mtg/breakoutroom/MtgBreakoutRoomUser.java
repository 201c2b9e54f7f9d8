/*
 * Plain data pairing a user ID with a breakout room ID.
 */
package tb.mtgengine.mtg.breakoutroom;

public class MtgBreakoutRoomUser {

    public int userID;
    public int breakoutRoomID;
}
