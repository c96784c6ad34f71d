/*
 * Filled from the login reply's chatAccount object by Request's reflective reader.
 */
package com.zensavan.wifi.net.api.bean.login;

/**
 * The device's chat account that the device login gives.
 */
public class ChatAccount {
    public String account;
    public String password;
}
