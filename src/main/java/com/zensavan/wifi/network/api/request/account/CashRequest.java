/*
 * Sends a CashParam to "/wifi/account/cash" and reads the reply as the base Response type, with no
 * withdrawal-specific fields.
 */
package com.zensavan.wifi.network.api.request.account;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.account.CashParam;
import com.zensavan.wifi.net.api.model.Response;

public class CashRequest extends Request {
    public CashRequest(CashParam param) {
        super("/wifi/account/cash", param, Response.class);
    }
}
