/*
 * Posts a CancelCollectParam to /market/cancelCollect; only the reply's code and message are read,
 * as a bare Response.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.dto.market.CancelCollectParam;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Removes a goods item from the user's collection.
 */
public class CancelCollectRequest extends Request {
    public CancelCollectRequest(CancelCollectParam params) {
        super("/market/cancelCollect", params, Response.class);
    }
}
