/*
 * Login by session id returns an abortable future of a string result, alongside a logout call.
 */
package com.talriro.jupiter.demo;

public interface AuthService {

    AbortableFuture<String> login(long sessionId);

    void logout();
}
