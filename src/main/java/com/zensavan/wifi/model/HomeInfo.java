/*
 * Plain holder read by the side menu. Every field is boxed or a reference, so any of them, status
 * included, can be null.
 */
package com.zensavan.wifi.model;

import java.util.List;

/**
 * What the side menu's info panel shows: the ad images (devices[0].osVersion is the image URL), the notice,
 * the user's shared Wi-Fi count and rank; status 4 hides count and rank.
 */
public class HomeInfo {
    public List<DeviceInfo> devices;
    public String notice;
    public Integer status;
    public Integer wifiCount;
    public Integer rank;
}
