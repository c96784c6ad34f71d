/*
 * Posts a GoodsDetailParam to /market/detail and reads the reply into GoodsDetailResponse, whose
 * goodsDetail object and collectStatus flag are filled by name.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.dto.market.GoodsDetailParam;
import com.zensavan.wifi.net.api.dto.market.GoodsDetailResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Asks for the details of one goods item and whether the user collected it.
 */
public class GetGoodsDetailRequest extends Request {
    public GetGoodsDetailRequest(GoodsDetailParam params) {
        super("/market/detail", params, GoodsDetailResponse.class);
    }
}
