/*
 * Posts a DeleteGoodsParam to /market/delete; productId is its only form param and the reply is a
 * bare Response.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.dto.market.DeleteGoodsParam;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Deletes one of the user's own goods.
 */
public class DeleteGoodsRequest extends Request {
    public DeleteGoodsRequest(DeleteGoodsParam params) {
        super("/market/delete", params, Response.class);
    }
}
