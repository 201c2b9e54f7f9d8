/*
 * Holds a waiting-room user's profile: imId, role, nickname, avatar URL, avatar background and a
 * spare extend string.
 */
package tb.mtguiengine.mtgui.view.chat.model;

//等候厅
public class MtgWaitingRoomUserInfo {
    /**
     * This is the only constructor, so each instance gets all six values at creation; any of them
     * may be passed as null or 0 and is stored unchecked.
     */
    public MtgWaitingRoomUserInfo(int imId, int roleType, String nickName, String imageUrl, String imageBgStr, String extend){
        this.imId = imId;
        this.roleType = roleType;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
        this.imageBgStr = imageBgStr;
        this.extend = extend;
    }

    public int getImId() {
        return imId;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageBgStr() {
        return imageBgStr;
    }

    public void setImageBgStr(String imageBgStr) {
        this.imageBgStr = imageBgStr;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * An int here, though User.imId is a long, so moving ids between them needs a cast.
     */
    private int imId;
    private int roleType; //角色
    private String nickName;
    private String imageUrl;
    private String imageBgStr; //头像背景色
    private String extend;  //备用字段
}
