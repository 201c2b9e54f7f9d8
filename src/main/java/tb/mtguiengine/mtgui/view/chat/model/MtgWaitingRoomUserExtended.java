/*
 * Holds one waiting-room user's extra state: uid, room status, current room, client type and
 * avatar colour, with the fields declared after their accessors.
 */
package tb.mtguiengine.mtgui.view.chat.model;

//等候厅
public class MtgWaitingRoomUserExtended {
    /**
     * Leaves the numbers at 0 and the colour null until the setters run.
     */
    public MtgWaitingRoomUserExtended(){
    }
    /**
     * The order is mtgUid, roomStatus, curRoom, clientType, then colour. MtgGroupUserExtendInfo
     * takes the same values in another order with an int uid, so swapped arguments compile without
     * error.
     */
    public MtgWaitingRoomUserExtended(long mtgUid, int roomStatus, int curRoom, int clientType, String headportraitBgClr){
        this.mtgUid = mtgUid;
        this.roomStatus = roomStatus;
        this.curRoom = curRoom;
        this.clientType = clientType;
        this.headportraitBgClr = headportraitBgClr;
    }

    public long getMtgUid() {
        return mtgUid;
    }

    public void setMtgUid(long mtgUid) {
        this.mtgUid = mtgUid;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getCurRoom() {
        return curRoom;
    }

    public void setCurRoom(int curRoom) {
        this.curRoom = curRoom;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getHeadportraitBgClr() {
        return headportraitBgClr;
    }

    public void setHeadportraitBgClr(String headportraitBgClr) {
        this.headportraitBgClr = headportraitBgClr;
    }

    private long mtgUid;
    private int roomStatus;
    private int curRoom; //当前房间
    private int clientType;
    private String headportraitBgClr; //头像背景色
}
