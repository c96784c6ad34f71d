/*
 * Posts a TokenRequest to "/user/token" and reads only the base Response type, since its code
 * alone carries the verdict.
 */
package com.zensavan.wifi.network.api.task.user;

import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.request.user.TokenRequest;

/**
 * The token check: code 0 while the token is valid, else the reason.
 */
public class TokenRequestTask extends Request {
    public TokenRequestTask(TokenRequest request) {
        super("/user/token", request, Response.class);
    }
}
