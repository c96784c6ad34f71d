/*
 * Sent by DeleteGoodsRequest as a single productId form param.
 */
package com.zensavan.wifi.net.api.dto.market;

/**
 * Params of deleting a goods item: its id (the owner is the logged-in user).
 */
public class DeleteGoodsParam {
    public Long productId;
}
