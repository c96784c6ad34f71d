/*
 * Extends Response, so the reader fills code and message as well as these four nested objects; any
 * of them the reply leaves out stays null.
 */
package com.zensavan.wifi.net.api.bean.login;

import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.config.model.AppConfig;

/**
 * The device login's reply: the device's profile, the settings (guide page, speed-test file), the chat server and
 * the device's chat account.
 */
public class LoginResponse extends Response {
    public WifiProfile wifiProfile;
    public AppConfig config;
    public ChatConfig chatConfig;
    public ChatAccount chatAccount;
}
