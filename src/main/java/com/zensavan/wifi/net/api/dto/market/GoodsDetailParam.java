/*
 * Sent by GetGoodsDetailRequest as a single productId form param.
 */
package com.zensavan.wifi.net.api.dto.market;

/**
 * Params of the goods detail: the goods id.
 */
public class GoodsDetailParam {
    public Long productId;
}
