/*
 * Read from the login reply's chatConfig object; port stays null when the reply omits it.
 */
package com.zensavan.wifi.net.api.bean.login;

/**
 * The chat server that the device login names.
 */
public class ChatConfig {
    public String host;
    public Integer port;
}
