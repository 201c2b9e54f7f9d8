/*
 * Subclasses the push SDK's service without adding any behaviour.
 */
package com.alteno.renrentong.services;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {

    public GetuiPushService() {
    }

}
