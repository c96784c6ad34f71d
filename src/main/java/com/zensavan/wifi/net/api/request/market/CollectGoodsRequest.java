/*
 * Posts a CollectGoodsParam to /market/collect and reads the reply as a bare Response of code and
 * message.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.dto.market.CollectGoodsParam;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Adds a goods item to the user's collection.
 */
public class CollectGoodsRequest extends Request {
    public CollectGoodsRequest(CollectGoodsParam params) {
        super("/market/collect", params, Response.class);
    }
}
