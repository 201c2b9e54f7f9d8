/*
 * Handle for a pending result: a callback receives it, and abort cancels it.
 */
package com.talriro.jupiter.demo;

public interface AbortableFuture<T> {

    void setCallback(RequestCallback<T> callback);

    boolean abort();
}
