/*
 * Posts a PayOrderParam to "/wifi/account/orders"; the reply, PayOrderResponse, holds a single
 * open order id and its notice.
 */
package com.zensavan.wifi.network.api.request.account;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.account.PayOrderParam;
import com.zensavan.wifi.network.api.data.account.PayOrderResponse;

public class PayOrderRequest extends Request {
    public PayOrderRequest(PayOrderParam param) {
        super("/wifi/account/orders", param, PayOrderResponse.class);
    }
}
