/*
 * Sent by MyGoodsRequest; each public field becomes a form param named as here.
 */
package com.zensavan.wifi.net.api.bean.market;

/**
 * Params of the user's own goods: the user and the page (a page number from 0) with its size.
 */
public class MyGoodsQuery {
    public Integer userId;
    public Integer pageStart;
    public Integer pageSize;
}
