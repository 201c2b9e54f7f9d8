/*
 * Plain data pairing a breakout room's ID with its name, as listed for addBreakoutRoom.
 */
package tb.mtgengine.mtg.breakoutroom;

public class MtgBreakoutRoom {

    public int breakoutRoomID;
    public String breakoutRoomName;
}
