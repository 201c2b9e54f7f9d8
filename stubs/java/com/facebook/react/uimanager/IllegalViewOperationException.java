// Stand-in for React Native's IllegalViewOperationException: an unchecked exception callers catch.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {

    public IllegalViewOperationException(String message) {
        super(message);
    }
}
