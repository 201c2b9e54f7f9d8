/*
 * Describes a chat message's sender, receiver ids and receiver entries, with helpers that test
 * membership by a string id and pick a display name from the receiver entries; to is stored but
 * not read by those helpers.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import java.util.List;

/**
 * 聊天Json元素
 */
public class ChatAttachmentNew {

    //消息发送方ID
    private int from;

    //消息接收方ID
    private List<Integer> to;

    //消息接收方名称
    private List<UidUser> uidList;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<Integer> getTo() {
        return to;
    }

    public void setTo(List<Integer> to) {
        this.to = to;
    }

    public List<UidUser> getUidList() {
        return uidList;
    }

    public void setUidList(List<UidUser> uidList) {
        this.uidList = uidList;
    }

    public static class UidUser {

        /** 成员ID */
        private long    priviteId;
        /** 成员名称 */
        private String  priviteName;

        public long getPriviteId() {
            return priviteId;
        }

        public void setPriviteId(long priviteId) {
            this.priviteId = priviteId;
        }

        public String getPriviteName() {
            return priviteName;
        }

        public void setPriviteName(String priviteName) {
            this.priviteName = priviteName;
        }
    }

    /**
     * 消息是否包含于这个私聊中
     */
    public boolean isContainsPrivateId(String privateId){
        // The flag flips from false to true on the first match and the loop then breaks, so the
        // result is true exactly when some entry matches; a null list gives false.
        boolean isExit = false;
        if (uidList!=null) {
            for (UidUser uidUser : uidList) {
                //当前私聊是否包含这个消息
                if (privateId.equals("" + uidUser.getPriviteId())) {
                    isExit = !isExit;
                    break;
                }
            }
        }
        return isExit;
    }

    /**
     * 获取接收消息的用户名称
     */
    public String getReceivePrivateName() {
        String string = "";
        // Only the first entry's name is used; a null or empty list yields "", and a null name in
        // that entry is returned as null.
        if (uidList!=null && !uidList.isEmpty())  string = uidList.get(0).getPriviteName();
        return string;
    }

}
