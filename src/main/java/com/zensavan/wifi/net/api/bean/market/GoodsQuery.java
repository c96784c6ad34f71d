/*
 * Every field is boxed, so an unset one reaches HttpClient.addParam as null rather than as 0.
 */
package com.zensavan.wifi.net.api.bean.market;

/**
 * Params of the goods list: the distance category (1 = 500 m, 2 = 2000 m), the position, and the
 * page (a page number from 0) with its size.
 */
public class GoodsQuery {
    public Integer categoryId;
    public Double longitude;
    public Double latitude;
    public Integer pageStart;
    public Integer pageSize;
}
