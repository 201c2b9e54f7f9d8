/*
 * Delegates EGL creation to EglBase.create, sharing the given context.
 */
package org.webrtc;

public class EglBaseWrapper {

    public static EglBase create(EglBase.Context sharedContext) {
        return EglBase.create(sharedContext);
    }

}
