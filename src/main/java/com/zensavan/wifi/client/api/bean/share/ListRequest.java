/*
 * Paging fields: the share's wifiId, the page number and its size.
 */
package com.zensavan.wifi.client.api.bean.share;

/**
 * One page of the users who used a share.
 */
public class ListRequest {
    public int wifiId;
    public int page;
    public int pageSize;
}
