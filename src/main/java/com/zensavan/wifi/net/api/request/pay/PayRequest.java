/*
 * Posts a PayOrder to /wifi/account/pay; the reply is read into PayResponse, carrying orderInfo.
 */
package com.zensavan.wifi.net.api.request.pay;

import com.zensavan.wifi.net.api.model.pay.PayOrder;
import com.zensavan.wifi.net.api.model.pay.PayResponse;
import com.zensavan.wifi.net.api.request.Request;

public class PayRequest extends Request {
    public PayRequest(PayOrder order) {
        super("/wifi/account/pay", order, PayResponse.class);
    }
}
