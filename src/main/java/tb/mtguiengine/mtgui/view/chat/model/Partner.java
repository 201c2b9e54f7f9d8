/*
 * Holds one chat partner's uid, display name, avatar URL and colour, client type and assistant
 * flag.
 */
package tb.mtguiengine.mtgui.view.chat.model;

public class Partner {
    private int uid;   //"uid"
    private String userName;  //"userDisplayName"
    private String headportraitUrl; //"headportraitUrl" 头像
    private String headportraitBgClr; //"headportraitBgClr": "#999966"
    private int clientType;
    private boolean isAssister; // 是否是助教

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Named for the userDisplayName key, but it writes userName, which getUserName returns.
     */
    public void setUserDisplayName(String userDisplayName) {
        this.userName = userDisplayName;
    }

    public String getHeadportraitUrl() {
        return headportraitUrl;
    }

    public void setHeadportraitUrl(String headportraitUrl) {
        this.headportraitUrl = headportraitUrl;
    }

    public String getHeadportraitBgClr() {
        return headportraitBgClr;
    }

    public void setHeadportraitBgClr(String headportraitBgClr) {
        this.headportraitBgClr = headportraitBgClr;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /***
     * 是否是助教
     */
    public boolean isAssister(){
        return isAssister;
    }

    public void setAssister(boolean assister) {
        isAssister = assister;
    }

    public boolean isAllUser(){
        // isAllUser is true exactly when uid is 0: uid 0 gives true and uid 15 gives false. A new
        // Partner has uid 0, so it reports true until setUid runs.
        return uid == 0;
    }
}
