/*
 * Reply type of DetailRequestTask; info stays null until set.
 */
package com.zensavan.wifi.network.api.data.detail;

import com.zensavan.wifi.model.HomeInfo;
import com.zensavan.wifi.net.api.model.Response;

/**
 * The home info panel's content.
 */
public class DetailResponse extends Response {
    public HomeInfo info;
}
