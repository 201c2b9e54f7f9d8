/*
 * Holds the same five values as MtgWaitingRoomUserExtended, but mtgUid is an int and there is no
 * no-argument constructor.
 */
package tb.mtguiengine.mtgui.view.chat.model;

/**
 * 等候厅用户扩展信息
 */

public class MtgGroupUserExtendInfo {
    private int clientType;
    private int curRoom;
    /**
     * An int here, while MtgWaitingRoomUserExtended keeps mtgUid as a long.
     */
    private int mtgUid;
    private int roomStatus;
    private String headportraitBgClr;

    /**
     * The order is clientType, curRoom, mtgUid, roomStatus, then colour. The first four are all
     * ints, so a call that swaps them still compiles and stores the wrong values.
     */
    public MtgGroupUserExtendInfo(int clientType, int curRoom, int mtgUid,
                                  int roomStatus, String headportraitBgClr)
    {
        this.clientType = clientType;
        this.curRoom = curRoom;
        this.mtgUid = mtgUid;
        this.roomStatus = roomStatus;
        this.headportraitBgClr = headportraitBgClr;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getCurRoom() {
        return curRoom;
    }

    public void setCurRoom(int curRoom) {
        this.curRoom = curRoom;
    }

    public int getMtgUid() {
        return mtgUid;
    }

    public void setMtgUid(int mtgUid) {
        this.mtgUid = mtgUid;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getHeadportraitBgClr() {
        return headportraitBgClr;
    }

    public void setHeadportraitBgClr(String headportraitBgClr) {
        this.headportraitBgClr = headportraitBgClr;
    }
}
