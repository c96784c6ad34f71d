/*
 * Sent by SendVoiceCodeTask with the same fields as SmsCodeRequest.
 */
package com.zensavan.wifi.net.api.model.code;

/**
 * Asks for a verification code read out by a voice call: the phone number and what it is for (1 register, 2 reset password).
 */
public class VoiceCodeRequest {
    public String phone;
    public int type;
}
