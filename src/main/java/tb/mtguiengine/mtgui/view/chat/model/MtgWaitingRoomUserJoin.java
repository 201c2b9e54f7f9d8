/*
 * Holds a waiting-room join record: creator, options, entry type, group id, sync keys, state and
 * the list of joined uids. The trailing comments name the key each field pairs with; oOption has
 * none. Values come in only through the nine-argument constructor or the setters and are stored as
 * given.
 */
package tb.mtguiengine.mtgui.view.chat.model;

import java.util.List;

//等候厅
public class MtgWaitingRoomUserJoin {
    /**
     * Argument order matters: seven of the nine are ints, so swapping minOSyncKey and oSyncKey,
     * for example, compiles and stores them reversed.
     */
    public MtgWaitingRoomUserJoin(String creator, String oOption, int enterType, int gid, int minOSyncKey, int mucType, int oSyncKey, int state, List<Integer> uidList){
        this.creator = creator;
        this.oOption = oOption;
        this.enterType = enterType;
        this.gid = gid;
        this.minOSyncKey = minOSyncKey;
        this.mucType = mucType;
        this.oSyncKey = oSyncKey;
        this.state = state;
        // The list is kept by reference, so later changes by the caller show here, and getUidList
        // hands out that same list.
        this.uidList = uidList;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getoOption() {
        return oOption;
    }

    public void setoOption(String oOption) {
        this.oOption = oOption;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getMinOSyncKey() {
        return minOSyncKey;
    }

    public void setMinOSyncKey(int minOSyncKey) {
        this.minOSyncKey = minOSyncKey;
    }

    public int getMucType() {
        return mucType;
    }

    public void setMucType(int mucType) {
        this.mucType = mucType;
    }

    public int getoSyncKey() {
        return oSyncKey;
    }

    public void setoSyncKey(int oSyncKey) {
        this.oSyncKey = oSyncKey;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Integer> getUidList() {
        return uidList;
    }

    public void setUidList(List<Integer> uidList) {
        this.uidList = uidList;
    }

    private String creator;        //"creator"
    private String oOption;
    private int enterType;         //"enterType"
    private int gid;               //"gid"
    private int minOSyncKey;       //"minOSyncKey"
    private int mucType;           //"mucType"
    private int oSyncKey;          //"oSyncKey"
    private int state;             //"state"
    private List<Integer> uidList; //"uidList"

}
