/*
 * The primitive ints go out as 0 when unset; the strings are sent as given, or as null params.
 */
package com.zensavan.wifi.net.api.bean.share;

/**
 * Shares a Wi-Fi: its real ssid, the name shown to others (customSsid), the encrypted password.
 */
public class ShareRequest {
    public int userId;
    public String ssid;
    public String customSsid;
    public String bssid;
    public int shareMode;
    public int shareType;
    public String password;
}
