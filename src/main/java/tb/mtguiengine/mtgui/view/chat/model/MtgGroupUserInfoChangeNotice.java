/*
 * Carries a group member-change notice: the group's gid, domainId and hisId, an overall syncKey,
 * and a list of MemberInfoList entries, each holding one member's values and its own syncKey.
 * Values arrive only through setters, and nothing here checks or derives them, so the list and
 * numbers stay null or zero until filled.
 */
package tb.mtguiengine.mtgui.view.chat.model;

import java.util.List;

public class MtgGroupUserInfoChangeNotice {
    private int gid;
    private int domainId;
    private long hisId;

    /**
     * Notice-level key, separate from each member's syncKey; the setters keep no link between
     * them.
     */
    private long syncKey;
    /**
     * Stored and returned as the same reference, so changes made through the getter's list show up
     * here; null until setMemberInfoList is called.
     */
    private List<MemberInfoList> memberInfoList;

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGid() {
        return gid;
    }

    public void setHisId(long hisId) {
        this.hisId = hisId;
    }

    public long getHisId() {
        return hisId;
    }

    /**
     * Each instance holds one member's values; its gid and syncKey are independent of the outer
     * ones.
     */
    public static class MemberInfoList {
        private int gid;
        private int affiliation;
        private long uid;
        private int sort;
        /**
         * Stored as an int, not a boolean; nothing here interprets its values.
         */
        private int isDeleted;

        private long syncKey;
        private int receState;
        private String nickName;
        /**
         * Null until setCustomFields, so callers reaching for getExtend must check it first.
         */
        private CustomFields customFields;

        public void setAffiliation(int affiliation) {
            this.affiliation = affiliation;
        }

        public int getAffiliation() {
            return affiliation;
        }

        public void setCustomFields(CustomFields customFields) {
            this.customFields = customFields;
        }

        public CustomFields getCustomFields() {
            return customFields;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getGid() {
            return gid;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setReceState(int receState) {
            this.receState = receState;
        }

        public int getReceState() {
            return receState;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setSyncKey(long syncKey) {
            this.syncKey = syncKey;
        }

        public long getSyncKey() {
            return syncKey;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }
    }

    /**
     * Wraps a single extend string with no parsing.
     */
    public static class CustomFields {
        private String extend;

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getExtend() {
            return extend;
        }
    }

    public void setMemberInfoList(List<MemberInfoList> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<MemberInfoList> getMemberInfoList() {
        return memberInfoList;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public long getSyncKey() {
        return syncKey;
    }
}
