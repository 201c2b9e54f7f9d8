// Stand-in for the OpenIM Android SDK: one message-extension entry.
package io.openim.android.sdk.models;

public class KeyValue {
    private String typeKey;
    private String value;

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
