/*
 * Binds a LogoutRequest to /user/logout. The reply is read into the base Response type, so it
 * carries no extra fields.
 */
package com.zensavan.wifi.core.net.request.user;

import com.zensavan.wifi.core.net.model.user.LogoutRequest;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Ends a user's login on the server.
 */
public class LogoutEnvelope extends Request {
    public LogoutEnvelope(LogoutRequest request) {
        super("/user/logout", request, Response.class);
    }
}
