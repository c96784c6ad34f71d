/*
 * Posts an AccountRequest to "/user/account" and reuses the login reply type, so a refreshed
 * account fills the same LoginResponse fields as a fresh login.
 */
package com.zensavan.wifi.network.api.task.account;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.user.LoginResponse;
import com.zensavan.wifi.network.api.request.account.AccountRequest;

/**
 * The account refresh; the reply is the account as the login gives it.
 */
public class AccountRequestTask extends Request {
    public AccountRequestTask(AccountRequest request) {
        super("/user/account", request, LoginResponse.class);
    }
}
