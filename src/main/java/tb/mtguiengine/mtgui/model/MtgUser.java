/*
 * Holds one meeting participant's state as plain public fields. Capability and state questions are
 * answered by testing bits of the permission, reqPermission and status integers. Per-source video
 * state lives in the vctVideoInfo list of MtgUserVideo entries, so the video checks scan that
 * list, either asking each entry or finding one by its source ID. The constructor runs clear(),
 * which zeroes the counters and nulls the names. equals and hashCode are built over the same set
 * of fields, so equal users hash alike.
 */
package tb.mtguiengine.mtgui.model;

import java.util.ArrayList;
import java.util.Objects;

import tb.mtgengine.mtg.user.MtgUserExtData;

public class MtgUser {
    public int uid;                                    //用户标识
    /**
     * Created when the object is built, so getUserExtData returns null only after setUserExtData
     * is passed null; clear() leaves this object in place.
     */
    public MtgUserExtData userExtData = new MtgUserExtData();//用户描述
    public String displayName;                         //显示昵称
    public String userName;                            //用户名称
    public byte weight;                                //账号权重
    /**
     * Bits read in this class: 0x0004 by hasAudioDevice, 0x0010 by isAudioEnabled, 0x0040 by
     * hasSpeakerDevice, 0x0080 by isHandUp and 0x0100 by isAppEnterBackGround.
     */
    public int status;                                 //用户当前状态,例如是否开启摄像头,麦克风状态等
    public int reqPermission;                          //用户申请的权限
    /**
     * Bits read here: 0x0001 by hasPermissionAudio, 0x0004 by hasPermissionAnnotation, 0x0008 by
     * hasPermissionWhiteBoard and 0x0010 by hasPermissionScreenShare; video permission is kept per
     * source in MtgUserVideo instead.
     */
    public int permission;                             //用户实际拥有的权限
    public byte clientType;                            //客户端类型
    /**
     * An empty list makes every video check below return false or null.
     */
    public ArrayList<MtgUserVideo> vctVideoInfo = new ArrayList<>();   //视频信息
    public int operated;                               //对他人操作类型
    public boolean bIsHandUp;//举手状态,已弃置,使用status判断
    /**
     * Any value other than 3 or 2 makes both isLiveUser and isAssister false; clear() sets it to
     * 0.
     */
    public byte userType;//用户类型(2:助理/3:直播)
    /**
     * Left out of equals and hashCode, so two users that differ only here compare equal, although
     * toString prints it.
     */
    public long handUpTime;

    public MtgUser() {
        clear();
    }

    public void clear() {
        uid = 0;
        displayName = null;
        userName = null;
        weight = 0;
        status = 0;
        reqPermission = 0;
        permission = 0;
        clientType = 0;
        operated = 0;
        // Empties the current list in place rather than allocating a new one, so a reference taken
        // earlier from getVctVideoInfo sees the change.
        vctVideoInfo.clear();
        userType = 0;
        handUpTime = 0;
    }

    //是否有共享权限
    public final boolean hasPermissionScreenShare() {
        // For example, permission 0x0018 passes this check and hasPermissionWhiteBoard but fails
        // hasPermissionAudio, whose bit is 0x0001.
        return (permission & 0x0010) != 0;
    }

    //是否有白板权限
    public final boolean hasPermissionWhiteBoard() {
        return (permission & 0x0008) != 0;
    }

    //是否有音频权限
    public final boolean hasPermissionAudio() {
        return (permission & 0x0001) != 0;
    }

    //是否有批注权限
    public final boolean hasPermissionAnnotation() {
        return (permission & 0x0004) != 0;
    }

    public final boolean hasPermissionVideo() {
        // Video permission is per source: true as soon as any entry has its 0x0002 permission bit,
        // false for an empty list.
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            if (mtgUserVideo.hasPermissionVideo()) {
                return true;
            }
        }
        return false;
    }

    //是否申请了音频权限
    public final boolean hasReqPermissionAudio() {
        // Uses the same bit positions as permission, applied to what was requested rather than
        // what was granted.
        return (reqPermission & 0x0001) != 0;
    }

    //是否申请了批注权限
    public final boolean hasReqPermissionAnnotation() {
        return (reqPermission & 0x0004) != 0;
    }

    public final boolean hasReqPermissionVideo() {
        // True if any source has requested video, that is, has reqPermission bit 0x0002; an empty
        // list gives false.
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            if (mtgUserVideo.hasReqPermissionVideo()) {
                return true;
            }
        }
        return false;
    }

    //是否有麦克风
    public final boolean hasAudioDevice() {
        // For example, status 0x0014 makes this and isAudioEnabled true, while hasSpeakerDevice
        // stays false because bit 0x0040 is clear.
        return (status & 0x0004) != 0;
    }

    //是否有扬声器
    public final boolean hasSpeakerDevice() {
        return (status & 0x0040) != 0;
    }

    //是否有视频设备
    public final boolean hasVideoDevice() {
        // Counts sources rather than testing a status bit, so one registered source is enough for
        // true, whatever its own status.
        return vctVideoInfo.size() > 0;
    }

    public final boolean hasVideo(String videoSourceID) {
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            // A matching source without the video bit does not end the scan, so a later entry with
            // the same ID can still give true.
            if (mtgUserVideo.getSourceID().equals(videoSourceID) && mtgUserVideo.hasVideo()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAudioEnabled() {
        return (status & 0x0010) != 0;
    }

    public final boolean hasVideoEnable() {
        // True if any source has status bit 0x0020, the same bit isVideoEnabled(String) tests for
        // a single source.
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            if (mtgUserVideo.isVideoEnabled()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isVideoEnabled(String videoSourceID) {
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            // Stops at the first entry with this ID and returns its 0x20 bit; an unknown ID gives
            // false, the same as a disabled source.
            if (mtgUserVideo.getSourceID().equals(videoSourceID)) {
                return (mtgUserVideo.getStatus() & 0x20) != 0;
            }
        }
        return false;
    }

    public boolean isAppEnterBackGround() {
        return (status & 0x0100) != 0;
    }

    public MtgUserVideo getVideoInfoBySourceId(String sourceId) {
        // Returns the entry held in the list, or null when no source matches; changes made to it
        // show up in this user's video checks.
        for (MtgUserVideo mtgUserVideo : vctVideoInfo) {
            if (mtgUserVideo.getSourceID().equals(sourceId)) {
                return mtgUserVideo;
            }
        }
        return null;
    }

    /**
     * 是否举手了
     */
    public final boolean isHandUp() {
        // Reads only the status bit; the bIsHandUp field is not consulted.
        return (status & 0x0080) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MtgUser mtgUser = (MtgUser) o;

        if (uid != mtgUser.uid) return false;
        if (weight != mtgUser.weight) return false;
        if (status != mtgUser.status) return false;
        if (reqPermission != mtgUser.reqPermission) return false;
        if (permission != mtgUser.permission) return false;
        if (clientType != mtgUser.clientType) return false;
        if (operated != mtgUser.operated) return false;
        if (userExtData != null ? !userExtData.equals(mtgUser.userExtData) : mtgUser.userExtData != null)
            return false;
        if (displayName != null ? !displayName.equals(mtgUser.displayName) : mtgUser.displayName != null)
            return false;
        if (userName != null ? !userName.equals(mtgUser.userName) : mtgUser.userName != null)
            return false;
        // ArrayList.equals compares entries pairwise in order using MtgUserVideo.equals, so the
        // same sources listed in a different order make two users unequal.
        return vctVideoInfo != null ? vctVideoInfo.equals(mtgUser.vctVideoInfo) : mtgUser.vctVideoInfo == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares. Every one of them is public and
        // mutable, so changing one after storing the user in a hash-based collection changes its
        // hash.
        return Objects.hash(uid, displayName, userName, weight, status,
                reqPermission, permission, clientType, vctVideoInfo, operated, userExtData);
    }

    @Override
    public String toString() {
        return "MtgUser{" +
                "uid=" + uid +
                ", userExtData='" + userExtData + '\'' +
                ", displayName='" + displayName + '\'' +
                ", userName='" + userName + '\'' +
                ", weight=" + weight +
                ", status=" + status +
                ", reqPermission=" + reqPermission +
                ", permission=" + permission +
                ", clientType=" + clientType +
                ", vctVideoInfo=" + vctVideoInfo +
                ", operated=" + operated +
                ", handUpTime=" + handUpTime +
                '}';
    }

    public int getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return userName;
    }

    public byte getWeight() {
        return weight;
    }

    public int getStatus() {
        return status;
    }

    public int getReqPermission() {
        return reqPermission;
    }

    public int getPermission() {
        return permission;
    }

    public byte getClientType() {
        return clientType;
    }

    public ArrayList<MtgUserVideo> getVctVideoInfo() {
        // Returns the list itself, so adding or removing entries through it changes what the video
        // checks see.
        return vctVideoInfo;
    }

    public int getOperated() {
        return operated;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeight(byte weight) {
        this.weight = weight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReqPermission(int reqPermission) {
        this.reqPermission = reqPermission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setClientType(byte clientType) {
        this.clientType = clientType;
    }

    public void setVctVideoInfo(ArrayList<MtgUserVideo> vctVideoInfo) {
        // Replaces the list reference; clear() and the video checks then work on the list passed
        // in, and passing null makes those loops throw.
        this.vctVideoInfo = vctVideoInfo;
    }

    public void setOperated(int operated) {
        this.operated = operated;
    }

    public void setUserType(byte userType) {
        this.userType = userType;
    }

    public boolean isLiveUser() {
        // True only when userType is exactly 3; setUserType is the only setter for it.
        return userType == 3;
    }

    public boolean isAssister() {
        return userType == 2;
    }

    public long getHandUpTime() {
        return handUpTime;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }

    public MtgUserExtData getUserExtData() {
        return userExtData;
    }

    public void setUserExtData(MtgUserExtData userExtData) {
        this.userExtData = userExtData;
    }
}
