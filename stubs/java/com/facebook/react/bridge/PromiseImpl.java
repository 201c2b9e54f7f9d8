// Stand-in for React Native's PromiseImpl: settles a promise through two callbacks, resolve(value)
// and reject(code, message).
package com.facebook.react.bridge;

/**
 * Unlike React Native, which hands reject one error map, this stub invokes reject with code and
 * message as two arguments.
 */
public class PromiseImpl implements Promise {

    private static final String DEFAULT_ERROR_CODE = "EUNSPECIFIED";

    private final Callback resolve;
    private final Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (resolve != null) {
            resolve.invoke(value);
        }
    }

    @Override
    public void reject(String code, String message) {
        if (reject != null) {
            reject.invoke(code, message);
        }
    }

    @Override
    public void reject(String message) {
        reject(DEFAULT_ERROR_CODE, message);
    }
}
