/*
 * Request body for one ranking page; page is a boxed Integer and can be null.
 */
package com.zensavan.wifi.core.net.bean.rank;

/**
 * Params of the ranking: the page, from 1.
 */
public class RankParams {
    public Integer page;
}
