/*
 * Body of AccountRequestTask, which posts it to "/user/account".
 */
package com.zensavan.wifi.network.api.request.account;

/**
 * Reloads the logged-in account by its token.
 */
public class AccountRequest {
    public String token;
}
