// Stand-in for the OpenIM Android SDK: the content of a text message (contentType 101).
package io.openim.android.sdk.models;

public class TextElem {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
