/*
 * Body of ChartRequest to "/wifi/account/chart": just the user's id.
 */
package com.zensavan.wifi.network.api.data.account;

public class ChartParam {
    public int userId;
}
