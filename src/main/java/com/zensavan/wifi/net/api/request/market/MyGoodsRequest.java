/*
 * Posts a MyGoodsQuery to /market/myGoods; the reply's goodsList becomes a list of WifiRecord in
 * MyGoodsResponse.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.bean.market.MyGoodsQuery;
import com.zensavan.wifi.net.api.bean.market.MyGoodsResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Asks for one page of the user's own goods.
 */
public class MyGoodsRequest extends Request {
    public MyGoodsRequest(MyGoodsQuery params) {
        super("/market/myGoods", params, MyGoodsResponse.class);
    }
}
