// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command sent to the push service (the app reads none of its members).
package com.igexin.sdk.message;

public class GTCmdMessage {

    public GTCmdMessage() {
    }
}
