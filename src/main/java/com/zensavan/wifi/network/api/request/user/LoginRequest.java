package com.zensavan.wifi.network.api.request.user;

/**
 * An account login: the account (the phone number) and the password, encrypted as the app encrypts it.
 */
public class LoginRequest {
    public String account;
    public String password;
}
