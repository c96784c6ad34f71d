/*
 * Sent by MyCollectionRequest; unset boxed fields go to HttpClient as null params, not zeros.
 */
package com.zensavan.wifi.net.api.bean.market;

/**
 * Params of the goods the user collected: the user and the page (a page number from 0) with its size.
 */
public class MyCollectionQuery {
    public Integer userId;
    public Integer pageStart;
    public Integer pageSize;
}
