package com.zensavan.wifi.network.api.data.user;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to an account login: the user's id, login token and name.
 */
public class LoginResponse extends Response {
    public Integer userId;
    public String token;
    public String userName;
}
