/*
 * Sent by ResetPasswordTask; its three fields become form params with these names.
 */
package com.zensavan.wifi.net.api.model.account;

/**
 * A new password (encrypted as the app encrypts it) for the account of a phone number, with the
 * verification code typed for the number.
 */
public class ResetPasswordRequest {
    public String phone;
    public String password;
    public String checkCode;
}
