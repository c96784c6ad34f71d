/*
 * Read from the /user/register reply; userId stays null when the reply omits it.
 */
package com.zensavan.wifi.net.api.model.account;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to a registration: the new account's id and its login token.
 */
public class RegisterResponse extends Response {
    public Integer userId;
    public String token;
}
