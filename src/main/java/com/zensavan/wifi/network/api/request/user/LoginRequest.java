/*
 * Body of the account login task, posted to "/user/login".
 */
package com.zensavan.wifi.network.api.request.user;

/**
 * Account login: the account name (the phone number) and the password.
 */
public class LoginRequest {
    public String account;
    public String password;
}
