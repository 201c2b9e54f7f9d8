/*
 * Holds one group request notice as plain fields with getters and setters, plus nested profile,
 * group and reason holders. Each is* check parses requestReason again as a JSON object, reads its
 * content string and compares it to one fixed keyword. The checks read requestReason as it stands
 * when they are called. Any JSON parse or lookup failure is printed and turned into false, so a
 * malformed reason looks the same as one that does not match.
 */
package tb.mtguiengine.mtgui.view.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

public class MtgGroupUserApplyNotice {

    private int gid;
    private int msgId;

    private long requestUserId;
    private int responseUserId;

    private String operationData;
    private int operation;
    private String img;
    private String groupName;
    private String externContent;

    private long requestTime;

    private GroupInfo groupInfo;
    private RequestProfile requestProfile;

    private int expireTime;
    private String requestReason;
    private String requestAttachment;

    private String responseReason;
    private String responseAttachment;

    /**
     * 等候厅，入会通知
     */
    public boolean isWaitingRoomUserAdmit(){
        try {
            // Nothing is cached, so a later setRequestReason changes the answer.
            JSONObject msg = new JSONObject(requestReason);
            // getString throws JSONException when the content key is missing; the catch below then
            // yields false.
            String content = msg.getString("content");
            // With the literal first in equals, {"content":"waitingRoomUserAdmit"} gives true and
            // {"content":"waitingRoomClose"} gives false.
            if("waitingRoomUserAdmit".equals(content)){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            // The error is only printed and control falls through to return false, so callers
            // cannot tell a bad payload from one that does not match.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 等候厅，退会通知
     */
    public boolean isWaitingRoomUserRemove(){
        // Works like isWaitingRoomUserAdmit but matches only the remove keyword, so a reason
        // holding the admit keyword returns false here.
        try {
            JSONObject msg = new JSONObject(requestReason);
            String content = msg.getString("content");
            if("waitingRoomUserRemove".equals(content)){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 等候厅，关闭等候厅
     */
    public boolean isWaitingRoomClosed(){
        // Same parse, compare and false-on-error path as the other waiting-room checks, but only
        // the close keyword matches.
        try {
            JSONObject msg = new JSONObject(requestReason);
            String content = msg.getString("content");
            if("waitingRoomClose".equals(content)){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 关闭分组讨论房间
     */
    public boolean isMeetingRoomClosed(){
        // Matches closeAllMeeting rather than a waiting-room keyword; parsing and error handling
        // are the same as in the checks above.
        try {
            JSONObject msg = new JSONObject(requestReason);
            String content = msg.getString("content");
            if("closeAllMeeting".equals(content)){
                return true;
            }else{
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 主持拒绝了我的帮助
     */
    public boolean isHostRefuseHelp(){
        try {
            JSONObject msg = new JSONObject(requestReason);
            String content = msg.getString("content");
            // Both must hold: content equals hostRefuseHelp, and the to field equals the id from
            // Jupiter.get().getUserId(). The && short-circuits, so to is read only when the
            // keyword matches. If to is then missing or cannot be read as a long, getLong throws
            // and the result is false. For example, to 42 with a current user of 42 gives true,
            // and to 43 gives false.
            return "hostRefuseHelp".equals(content) && msg.getLong("to") == Jupiter.get().getUserId();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requester details filled only through setters; the fields stay 0 or null until set.
     */
    public static class RequestProfile {
        private long userId;
        private int role;
        private String nickName;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getRole() {
            return role;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getUserId() {
            return userId;
        }
    }

    /**
     * Its gid is separate from the outer gid, and the setters do not keep the two in step.
     */
    public static class GroupInfo {
        private String bizType;
        private int gid;
        private int gtype;
        private int memberCount;
        private int memberLimit;

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getBizType() {
            return bizType;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getGid() {
            return gid;
        }

        public void setGtype(int gtype) {
            this.gtype = gtype;
        }

        public int getGtype() {
            return gtype;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberLimit(int memberLimit) {
            this.memberLimit = memberLimit;
        }

        public int getMemberLimit() {
            return memberLimit;
        }
    }

    /**
     * Holds to, content and from as strings, the same keys the is* checks read, but those checks
     * parse requestReason directly with JSONObject rather than through this class.
     */
    public static class RequestReason {
        private String to;
        private String content;
        private String from;
        /**
         * Each new instance starts with ordinaryMessage here, while the other fields start null.
         */
        private String type = "ordinaryMessage";

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGid() {
        return gid;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setRequestUserId(long requestUserId) {
        this.requestUserId = requestUserId;
    }

    public long getRequestUserId() {
        return requestUserId;
    }

    public void setResponseUserId(int responseUserId) {
        this.responseUserId = responseUserId;
    }

    public int getResponseUserId() {
        return responseUserId;
    }

    public void setOperationData(String operationData) {
        this.operationData = operationData;
    }

    public String getOperationData() {
        return operationData;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setExternContent(String externContent) {
        this.externContent = externContent;
    }

    public String getExternContent() {
        return externContent;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setRequestProfile(RequestProfile requestProfile) {
        this.requestProfile = requestProfile;
    }

    public RequestProfile getRequestProfile() {
        return requestProfile;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpireTime() {
        return expireTime;
    }

    /**
     * Expected to hold JSON text; each is* check parses whatever is stored here at call time.
     */
    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public void setRequestAttachment(String requestAttachment) {
        this.requestAttachment = requestAttachment;
    }

    public String getRequestAttachment() {
        return requestAttachment;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }

    public String getResponseReason() {
        return responseReason;
    }

    public void setResponseAttachment(String responseAttachment) {
        this.responseAttachment = responseAttachment;
    }

    public String getResponseAttachment() {
        return responseAttachment;
    }
}
