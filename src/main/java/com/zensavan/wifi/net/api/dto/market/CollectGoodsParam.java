/*
 * Sent by CollectGoodsRequest with the same two fields as CancelCollectParam.
 */
package com.zensavan.wifi.net.api.dto.market;

/**
 * Params of collecting a goods item: the user and the goods id.
 */
public class CollectGoodsParam {
    public Integer userId;
    public Long productId;
}
