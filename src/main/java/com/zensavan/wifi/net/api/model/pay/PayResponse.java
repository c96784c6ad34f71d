/*
 * Read from PayRequest's reply; orderInfo is null when the reply omits it.
 */
package com.zensavan.wifi.net.api.model.pay;

import com.zensavan.wifi.net.api.model.Response;

/**
 * The created order, as the order string that AliPay is given.
 */
public class PayResponse extends Response {
    public String orderInfo;
}
