/*
 * Every field is boxed, so any count or level the reply omits stays null rather than 0; the reader
 * turns JSON numbers into Integers by intValue, dropping any fraction.
 */
package com.zensavan.wifi.net.api.protocol.user;

import com.zensavan.wifi.net.api.model.Response;

/**
 * A user's card: name, level, avatar, nickname, gender, trust state (1 none .. 4), balance in
 * hundredths, shared Wi-Fi count and the coupon, ticket, point and gift counts.
 */
public class UserInfoResponse extends Response {
    public String userName;
    public Integer userLevel;
    public String avatarUrl;
    public String nickname;
    public Integer gender;
    public Integer trustLevel;
    public Integer balance;
    public Integer wifiShareCount;
    public Integer couponCount;
    public Integer ticketCount;
    public Integer points;
    public Integer giftCount;
}
