/*
 * As a Request param object, each field goes out as a form param named as here.
 */
package com.zensavan.wifi.net.api.bean.login;

/**
 * The device login at start-up: the saved phone number and the Wi-Fi MAC address.
 */
public class LoginRequest {
    public String mobileNo;
    public String macNo;
}
