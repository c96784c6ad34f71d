/*
 * Posts a MyCollectionQuery to /market/myCollection and reads the reply into MyCollectionResponse,
 * whose goodsList holds WifiRecord rows.
 */
package com.zensavan.wifi.net.api.request.market;

import com.zensavan.wifi.net.api.bean.market.MyCollectionQuery;
import com.zensavan.wifi.net.api.bean.market.MyCollectionResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Asks for one page of the goods the user collected.
 */
public class MyCollectionRequest extends Request {
    public MyCollectionRequest(MyCollectionQuery params) {
        super("/market/myCollection", params, MyCollectionResponse.class);
    }
}
