/*
 * Body of AccountInfoRequest to "/wifi/account/info": just the user's id.
 */
package com.zensavan.wifi.network.api.data.account;

public class AccountInfoParam {
    public int userId;
}
