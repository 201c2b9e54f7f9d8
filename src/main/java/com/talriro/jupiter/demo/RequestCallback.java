/*
 * Single-method callback that receives a successful result of type T.
 */
package com.talriro.jupiter.demo;

public interface RequestCallback<T> {

    void onSuccess(T param);
}
