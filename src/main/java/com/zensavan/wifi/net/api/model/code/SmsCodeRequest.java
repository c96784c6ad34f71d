/*
 * Sent by SendSmsCodeTask; type is an int, so when unset it goes out as 0.
 */
package com.zensavan.wifi.net.api.model.code;

/**
 * Asks for a verification code by SMS: the phone number and what it is for (1 register, 2 reset password).
 */
public class SmsCodeRequest {
    public String phone;
    public int type;
}
