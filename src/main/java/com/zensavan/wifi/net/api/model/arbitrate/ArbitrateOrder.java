/*
 * Sent by ArbitrateRequest; its int fields go out as 0 when left unset, and the strings as given.
 */
package com.zensavan.wifi.net.api.model.arbitrate;

/**
 * An arbitration about a shared Wi-Fi: the password the user connected with (encrypted) and the
 * access point's BSSID (macNo).
 */
public class ArbitrateOrder {
    public int userId;
    public int wifiId;
    public String macNo;
    public String note;
    public String wifiSsid;
    public int signLevel;
    public String password;
}
