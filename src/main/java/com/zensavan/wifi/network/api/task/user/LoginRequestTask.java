/*
 * Posts a LoginRequest to "/user/login" and reads this package's LoginResponse, unlike the device
 * login task in net.api.task.login.
 */
package com.zensavan.wifi.network.api.task.user;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.user.LoginResponse;
import com.zensavan.wifi.network.api.request.user.LoginRequest;

/**
 * Logs an account in; the reply carries the user's id, token and card.
 */
public class LoginRequestTask extends Request {
    public LoginRequestTask(LoginRequest request) {
        super("/user/login", request, LoginResponse.class);
    }
}
