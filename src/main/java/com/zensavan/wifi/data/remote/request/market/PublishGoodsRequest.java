/*
 * Sends GoodsPublishParams to /market/publish for both new and updated items. The reply is read
 * into the plain Response type.
 */
package com.zensavan.wifi.data.remote.request.market;

import com.zensavan.wifi.data.remote.model.market.GoodsPublishParams;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Publishes a new goods item, or updates the user's own one.
 */
public class PublishGoodsRequest extends Request {
    public PublishGoodsRequest(GoodsPublishParams params) {
        super("/market/publish", params, Response.class);
    }
}
