/*
 * Sent by CancelCollectRequest; productId is a Long, sent as its number.
 */
package com.zensavan.wifi.net.api.dto.market;

/**
 * Params of removing a goods item from the collection: the user and the goods id.
 */
public class CancelCollectParam {
    public Integer userId;
    public Long productId;
}
