// Stand-in for the OpenIM Android SDK: the content of a custom message (contentType 110).
package io.openim.android.sdk.models;

public class CustomElem {
    private String data;
    private String extension;
    private String description;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
