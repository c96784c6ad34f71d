/*
 * Shared reply type of LoginRequestTask and AccountRequestTask, so both fill the same fields. All
 * counters are boxed Integers and stay null, not 0, until set. A balance of 1234 reads as 12.34.
 */
package com.zensavan.wifi.network.api.data.user;

import com.zensavan.wifi.net.api.model.Response;

/**
 * A logged-in account (reply of the account login and of the account refresh): its id, token and card values;
 * balance in hundredths.
 */
public class LoginResponse extends Response {
    public Integer userId;
    public String token;
    public String phone;
    public String userName;
    public Integer userLevel;
    public String avatarUrl;
    public String nickname;
    public Integer couponCount;
    public Integer ticketCount;
    public Integer points;
    public Integer balance;
    public Integer giftCount;
}
