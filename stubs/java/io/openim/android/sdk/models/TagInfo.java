// Stand-in for the OpenIM Android SDK: a contact label (tag) of the logged-in user and its members.
package io.openim.android.sdk.models;

import java.util.List;

public class TagInfo {
    private String tagID;
    private String tagName;
    private List<String> userIDList;

    public String getTagID() {
        return tagID;
    }

    public void setTagID(String tagID) {
        this.tagID = tagID;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<String> getUserIDList() {
        return userIDList;
    }

    public void setUserIDList(List<String> userIDList) {
        this.userIDList = userIDList;
    }
}
