/*
 * Reply carrying one of the user's shares: its details, an AdvtRecord in holder, and position, a
 * primitive that is 0 when absent.
 */
package com.zensavan.wifi.data.api.entity.wifi;

import com.zensavan.wifi.model.AdvtRecord;
import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.net.api.model.Response;

/**
 * One shared Wi-Fi of the user. position is the number of the user's shares (the page count).
 */
public class WifiDetailMessage extends Response {
    public int position;
    public MyWifiDetail detail;
    public AdvtRecord holder;
}
