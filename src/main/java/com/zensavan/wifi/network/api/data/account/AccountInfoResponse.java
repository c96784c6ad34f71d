/*
 * Fields are primitive ints, so each is 0 until set; a balance of 150 means 1.50 yuan.
 */
package com.zensavan.wifi.network.api.data.account;

import com.zensavan.wifi.net.api.model.Response;

/**
 * The user's money, all in fen: the balance, the withdrawals being processed and those paid out.
 */
public class AccountInfoResponse extends Response {
    public int balance;
    public int pendingAmount;
    public int withdrawnAmount;
}
