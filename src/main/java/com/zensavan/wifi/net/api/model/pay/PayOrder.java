/*
 * Sent by PayRequest to /wifi/account/pay; both ints go out as 0 when unset.
 */
package com.zensavan.wifi.net.api.model.pay;

/**
 * A recharge order: the amount in fen.
 */
public class PayOrder {
    public int amount;
    public int userId;
}
