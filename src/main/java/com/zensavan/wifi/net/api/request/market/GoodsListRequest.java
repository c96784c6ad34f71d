/*
 * Posts a GoodsQuery to /market/list; the reply's goodsList array is read into WifiRecord objects
 * inside a GoodsListResponse.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.bean.market.GoodsQuery;
import com.zensavan.wifi.net.api.bean.market.GoodsListResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Asks for one page of the goods near the user's position.
 */
public class GoodsListRequest extends Request {
    public GoodsListRequest(GoodsQuery params) {
        super("/market/list", params, GoodsListResponse.class);
    }
}
