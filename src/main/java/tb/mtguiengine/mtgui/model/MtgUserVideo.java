/*
 * Holds the state of one video source belonging to a user, identified by sourceID, with status,
 * permission and reqPermission kept as bit fields that the helper methods test. MtgUser keeps a
 * list of these entries and hands its per-source video checks to them. clear() resets all eight
 * fields to zero or null and runs from the constructor. equals and hashCode cover the same eight
 * fields.
 */
package tb.mtguiengine.mtgui.model;

public class MtgUserVideo {
    public int uid;
    /**
     * MtgUser finds entries by calling equals on this value, so any entry placed in a user's list
     * needs it set.
     */
    public String sourceID;//这里与设置过去的sourceID 一一对应(包括下面所有接口出现sourceID时)
    public String sourceName;
    /**
     * Bits tested here: 0x0001 by isVideoCloseWithPoolNetwork, 0x0008 by hasVideo and 0x0020 by
     * isVideoEnabled.
     */
    public int status;
    /**
     * Only bit 0x0002 is read, by hasPermissionVideo; reqPermission uses the same bit for the
     * request.
     */
    public int permission;
    public int reqPermission;
    public int videoProfile;
    public int operated;



    public MtgUserVideo() {
        clear();
    }

    public void clear() {
        uid = 0;
        sourceID = null;
        sourceName = null;
        status = 0;
        permission = 0;
        reqPermission = 0;
        videoProfile = 0;
        operated = 0;
    }

    public int getUid() {
        return uid;
    }

    public String getSourceID() {
        return sourceID;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStatus() {
        return status;
    }

    public int getPermission() {
        return permission;
    }

    public int getReqPermission() {
        return reqPermission;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public int getOperated() {
        return operated;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setReqPermission(int reqPermission) {
        this.reqPermission = reqPermission;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    public void setOperated(int operated) {
        this.operated = operated;
    }

    public boolean hasVideo() {
        // For example, status 0x0028 makes both hasVideo and isVideoEnabled true, while 0x0008
        // alone makes only hasVideo true.
        return (status & 0x0008) != 0;
    }

    public boolean isVideoEnabled() {
        return (status & 0x0020) != 0;
    }

    public boolean isVideoCloseWithPoolNetwork(){
        return (status & 0x0001) != 0;
    }

    public boolean hasPermissionVideo() {
        return (permission & 0x0002) != 0;
    }

    public boolean hasReqPermissionVideo() {
        return (reqPermission & 0x0002) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MtgUserVideo that = (MtgUserVideo) o;

        if (uid != that.uid) return false;
        if (status != that.status) return false;
        if (permission != that.permission) return false;
        if (reqPermission != that.reqPermission) return false;
        if (videoProfile != that.videoProfile) return false;
        if (operated != that.operated) return false;
        if (sourceID != null ? !sourceID.equals(that.sourceID) : that.sourceID != null)
            return false;
        // Strings are compared by content, and a null matches only another null.
        return sourceName != null ? sourceName.equals(that.sourceName) : that.sourceName == null;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the usual multiply-by-31 step, counting null
        // strings as 0; int overflow simply wraps, which does not harm the hash.
        int result = uid;
        result = 31 * result + (sourceID != null ? sourceID.hashCode() : 0);
        result = 31 * result + (sourceName != null ? sourceName.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + permission;
        result = 31 * result + reqPermission;
        result = 31 * result + videoProfile;
        result = 31 * result + operated;
        return result;
    }

    @Override
    public String toString() {
        return "MtgUserVideo{" +
                "uid=" + uid +
                ", sourceID='" + sourceID + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", status=" + status +
                ", permission=" + permission +
                ", reqPermission=" + reqPermission +
                ", videoProfile=" + videoProfile +
                ", operated=" + operated +
                '}';
    }
}
