/*
 * Sent by UserInfoEnvelope as one userId form param, null when unset.
 */
package com.zensavan.wifi.net.api.request.user;

/**
 * Asks for a user's card: name, level, avatar, counts.
 */
public class UserInfoRequest {
    public Integer userId;
}
