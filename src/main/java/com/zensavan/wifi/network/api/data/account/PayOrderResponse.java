/*
 * orderId is boxed, so check it for null as well as 0 before use.
 */
package com.zensavan.wifi.network.api.data.account;

import com.zensavan.wifi.net.api.model.Response;

/**
 * The user's latest pay order still open (orderId 0 when none) and the notice about it.
 */
public class PayOrderResponse extends Response {
    public Integer orderId;
    public String notice;
}
