/*
 * Sent by ModifyWifiCommand to /wifi/modify; since Request turns any field that is not a plain
 * value into JSON, the whole sharePlans list goes out as a single JSON text param.
 */
package com.zensavan.wifi.net.api.request.wifi;

import com.zensavan.wifi.model.SharePlan;

import java.util.List;

/**
 * A change of a share: shareAction 1 starts and 2 stops it; ssid and password rename it; shareType
 * 1 (whole day) or 2 (the periods in sharePlans) sets its period. Unset numbers are 0.
 */
public class ModifyWifiRequest {
    public int wifiId;
    public int userId;
    public String bssid;
    public int shareAction;
    public String ssid;
    public String password;
    public int shareType;
    public List<SharePlan> sharePlans;
}
