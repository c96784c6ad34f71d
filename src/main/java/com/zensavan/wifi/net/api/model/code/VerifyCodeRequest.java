/*
 * Sent by VerifyCodeTask, whose reply is a bare Response: code 0 means the server accepted the
 * code.
 */
package com.zensavan.wifi.net.api.model.code;

/**
 * Asks the server whether the typed code is the one it sent: the phone number, what it is for (1 register,
 * 2 reset password) and the code.
 */
public class VerifyCodeRequest {
    public String phone;
    public int type;
    public String checkCode;
}
