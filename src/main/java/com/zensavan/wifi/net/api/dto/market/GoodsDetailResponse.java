/*
 * collectStatus is a primitive int, so it reads as 0 when the reply leaves it out.
 */
package com.zensavan.wifi.net.api.dto.market;

import com.zensavan.wifi.model.GoodsDetail;
import com.zensavan.wifi.net.api.model.Response;

/**
 * The details of one goods item, and whether the user collected it (0 no, 1 yes).
 */
public class GoodsDetailResponse extends Response {
    public GoodsDetail goodsDetail;
    public int collectStatus;
}
