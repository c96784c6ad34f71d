/*
 * Its public fields become the form params of HeartbeatRequest, named as here.
 */
package com.zensavan.wifi.net.api.bean.heartbeat;

/**
 * A heartbeat of a counted Wi-Fi use: the use's type, the Wi-Fi, and the action (1 = the use ended).
 */
public class HeartbeatParams {
    public int type;
    public Integer wifiId;
    public int action;
}
