/*
 * Body of CashRequest; an amount of 500 is 5.00 yuan.
 */
package com.zensavan.wifi.network.api.data.account;

/**
 * A withdrawal: amount in fen; type 2 is a cash withdrawal.
 */
public class CashParam {
    public int userId;
    public int amount;
    public int type;
}
