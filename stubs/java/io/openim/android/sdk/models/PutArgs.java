// Stand-in for the OpenIM Android SDK: the arguments of OpenIMClient.uploadFile.
package io.openim.android.sdk.models;

public class PutArgs {
    private String putID;
    private String filepath;
    private String name;
    private String contentType;

    public PutArgs() {
    }

    public PutArgs(String filepath) {
        this.filepath = filepath;
    }

    public String getPutID() {
        return putID;
    }

    public void setPutID(String putID) {
        this.putID = putID;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
