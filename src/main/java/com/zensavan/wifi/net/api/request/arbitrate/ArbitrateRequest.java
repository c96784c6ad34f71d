/*
 * Posts an ArbitrateOrder to /wifi/arbitrate; the reply is a bare Response, so only code and
 * message come back.
 */
package com.zensavan.wifi.net.api.request.arbitrate;

import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.arbitrate.ArbitrateOrder;
import com.zensavan.wifi.net.api.request.Request;

public class ArbitrateRequest extends Request {
    public ArbitrateRequest(ArbitrateOrder order) {
        super("/wifi/arbitrate", order, Response.class);
    }
}
