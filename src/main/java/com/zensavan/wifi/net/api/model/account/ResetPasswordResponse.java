/*
 * Read from the /user/resetPassword reply; fields the reply omits stay null.
 */
package com.zensavan.wifi.net.api.model.account;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to a password reset: the account's id and a new login token.
 */
public class ResetPasswordResponse extends Response {
    public Integer userId;
    public String token;
}
