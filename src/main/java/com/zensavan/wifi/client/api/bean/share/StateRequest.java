/*
 * Request body naming the share by user, wifiId and ssid, with its new state.
 */
package com.zensavan.wifi.client.api.bean.share;

/**
 * Sets a share's visibility: state 1 (on) or 2 (off).
 */
public class StateRequest {
    public int state;
    public int userId;
    public int wifiId;
    public String ssid;
}
