// Stand-in for the Getui push SDK's GTNotificationMessage: a notification that arrived or was clicked (the app reads none of its members).
package com.igexin.sdk.message;

public class GTNotificationMessage {

    public GTNotificationMessage() {
    }
}
