/*
 * Body of TokenRequestTask, which posts it to "/user/token".
 */
package com.zensavan.wifi.network.api.request.user;

/**
 * Asks whether the session's token is still valid.
 */
public class TokenRequest {
    public String token;
}
