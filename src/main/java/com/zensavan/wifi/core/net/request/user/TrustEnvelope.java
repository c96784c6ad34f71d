/*
 * Binds a TrustRequest to /user/trust. The reply is read into the plain Response type, so only its
 * base fields come back.
 */
package com.zensavan.wifi.core.net.request.user;

import com.zensavan.wifi.core.net.model.user.TrustRequest;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a trust (certification) request.
 */
public class TrustEnvelope extends Request {
    public TrustEnvelope(TrustRequest request) {
        super("/user/trust", request, Response.class);
    }
}
