/*
 * Body of PayOrderRequest to "/wifi/account/orders": just the user's id.
 */
package com.zensavan.wifi.network.api.data.account;

public class PayOrderParam {
    public int userId;
}
