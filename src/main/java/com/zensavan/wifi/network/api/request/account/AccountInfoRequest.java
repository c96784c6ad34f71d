/*
 * Posts an AccountInfoParam to "/wifi/account/info" and reads the reply as AccountInfoResponse,
 * with balances in fen.
 */
package com.zensavan.wifi.network.api.request.account;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.account.AccountInfoParam;
import com.zensavan.wifi.network.api.data.account.AccountInfoResponse;

public class AccountInfoRequest extends Request {
    public AccountInfoRequest(AccountInfoParam param) {
        super("/wifi/account/info", param, AccountInfoResponse.class);
    }
}
