/*
 * Sent by RegisterTask; chatPort is boxed, so an unset port goes out as a null param, while each
 * string is sent as given.
 */
package com.zensavan.wifi.net.api.model.account;

/**
 * A registration: the phone number, the password (encrypted as the app encrypts it), the country code,
 * the chat server the app is set up with and the verification code typed for the number.
 */
public class RegisterRequest {
    public String phone;
    public String password;
    public String countryNo;
    public String chatHost;
    public Integer chatPort;
    public String chatDomain;
    public String chatResource;
    public String checkCode;
}
