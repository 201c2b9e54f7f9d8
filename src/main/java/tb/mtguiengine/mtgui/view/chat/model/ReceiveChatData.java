/*
 * One row of the meeting notice list. A row is either a chat line, with sender, receiver, text and
 * time, or a join or leave notice, flagged by isUserJoinLeft together with that user's id. Whether
 * its time is shown is stored per row in bShowTimeStamp.
 */
package tb.mtguiengine.mtgui.view.chat.model;

/**
 * 会议通知列表中的一条：用户进入、离开的提示或一条聊天
 */
public class ReceiveChatData {
    private int senderUid;
    private String senderName;
    private int receiverUid;
    private String receiverName;
    private String msg;
    private long timeStamp;
    /** 是否显示时间 */
    private boolean bShowTimeStamp;
    /** 是否用户进入、离开的提示 */
    private boolean isUserJoinLeft;
    /** 进入、离开的用户id */
    private int joinLeftUserUid;

    public int getSenderUid() {
        return senderUid;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Only the flag lives here; setbShowTimeStamp is the only thing in this class that changes it.
     */
    public boolean getbShowTimeStamp() {
        return bShowTimeStamp;
    }

    public void setbShowTimeStamp(boolean bShowTimeStamp) {
        this.bShowTimeStamp = bShowTimeStamp;
    }

    public boolean getIsUserJoinLeft() {
        return isUserJoinLeft;
    }

    public int getJoinLeftUserUid() {
        return joinLeftUserUid;
    }

    /**
     * The flag and the user id are set together, so joinLeftUserUid changes only along with the
     * flag. Passing false still overwrites the id with uid.
     */
    public void setIsUserJoinLeft(boolean isUserJoinLeft, int uid) {
        this.isUserJoinLeft = isUserJoinLeft;
        this.joinLeftUserUid = uid;
    }
}
