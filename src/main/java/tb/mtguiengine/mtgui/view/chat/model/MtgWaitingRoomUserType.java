/*
 * Holds a waiting-room role update for one group: ids, sync keys, options and a list of RoleType
 * entries, each pairing a uid with its meeting role. There is only the default constructor, so
 * every field starts at 0 or null until a setter runs.
 */
package tb.mtguiengine.mtgui.view.chat.model;

import java.util.List;

//等候厅
public class MtgWaitingRoomUserType {

    private int domainId;      //"domainId"
    private int gid;           //"gid"
    /**
     * An int here but a long in MtgGroupUserInfoChangeNotice, so copying between them needs a
     * narrowing cast.
     */
    private int hisId;      //"hisId"
    private int minOSyncKey;       //"minOSyncKey": gid对应的 osyncKey的最小值
    private int oSyncKey;          //"oSyncKey"
    private int syncKey;          //"syncKey"
    private String oOption;
    /**
     * Null until setRoleList; the list reference is stored and returned as is.
     */
    private List<RoleType> roleList; //"roleList"

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getHisId() {
        return hisId;
    }

    public void setHisId(int hisId) {
        this.hisId = hisId;
    }

    public int getMinOSyncKey() {
        return minOSyncKey;
    }

    public void setMinOSyncKey(int minOSyncKey) {
        this.minOSyncKey = minOSyncKey;
    }

    public int getoSyncKey() {
        return oSyncKey;
    }

    public void setoSyncKey(int oSyncKey) {
        this.oSyncKey = oSyncKey;
    }

    public int getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(int syncKey) {
        this.syncKey = syncKey;
    }

    public String getoOption() {
        return oOption;
    }

    public void setoOption(String oOption) {
        this.oOption = oOption;
    }

    public List<RoleType> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleType> roleList) {
        this.roleList = roleList;
    }

    /**
     * A plain pair with no checks; meetingRoleType values are not interpreted anywhere in this
     * class.
     */
    public static class RoleType {
        private int uid;
        private int meetingRoleType; //角色

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getMeetingRoleType() {
            return meetingRoleType;
        }

        public void setMeetingRoleType(int meetingRoleType) {
            this.meetingRoleType = meetingRoleType;
        }
    }
}
