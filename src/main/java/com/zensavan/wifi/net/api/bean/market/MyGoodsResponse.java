/*
 * MyGoodsRequest reads its reply into this; code and message come from Response, and goodsList
 * elements are read as WifiRecord objects.
 */
package com.zensavan.wifi.net.api.bean.market;

import com.zensavan.wifi.model.WifiRecord;
import com.zensavan.wifi.net.api.model.Response;

import java.util.List;

/**
 * One page of the user's own goods: each row a WifiRecord (recordId = goods id, ssid = title, location = image URL,
 * rssi = trade type code, channel = price in cents, encryption = seller kind).
 */
public class MyGoodsResponse extends Response {
    public List<WifiRecord> goodsList;
}
