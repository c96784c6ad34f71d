/*
 * Posts a UserInfoRequest to /user/info and has Request's reader fill a UserInfoResponse from the
 * JSON reply.
 */
package com.zensavan.wifi.net.api.protocol.user;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.user.UserInfoRequest;

/**
 * Fetches a user's card.
 */
public class UserInfoEnvelope extends Request {
    public UserInfoEnvelope(UserInfoRequest request) {
        super("/user/info", request, UserInfoResponse.class);
    }
}
