/*
 * Pairs the path "/device/login" with a LoginRequest body and LoginResponse as the reply type,
 * handing all three to Request.
 */
package com.zensavan.wifi.net.api.task.login;

import com.zensavan.wifi.net.api.bean.login.LoginRequest;
import com.zensavan.wifi.net.api.bean.login.LoginResponse;
import com.zensavan.wifi.net.api.request.Request;

public class LoginRequestTask extends Request {
    public LoginRequestTask(LoginRequest request) {
        super("/device/login", request, LoginResponse.class);
    }
}
