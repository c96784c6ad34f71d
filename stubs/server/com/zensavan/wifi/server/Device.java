package com.zensavan.wifi.server;

import java.util.Map;

/**
 * A device that logged in at start-up (by its phone number, Wi-Fi MAC or device id), with the profile and the
 * chat account the backend gave it.
 */
public class Device {
    public Integer id;
    public String mobileNo;
    public String macNo;
    public String deviceId;
    /** The WifiProfile fields: code, title, description, url, author, level, priority, status. */
    public Map<String, Object> profile;
    public String chatAccount;
    public String chatPassword;
    public int logins;
}
