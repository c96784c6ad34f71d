/*
 * Body of PublishGoodsRequest. A null id makes a new item and a set id updates that item. Every
 * field is boxed, so fields left unset stay null. A price of 12.50 is sent as 1250.
 */
package com.zensavan.wifi.data.remote.model.market;

import com.zensavan.wifi.model.DeviceInfo;

import java.util.List;

/**
 * Params of publishing a goods item, or of updating one when id is set. images holds the kept
 * photos and the server names of the newly uploaded ones; price is in cents; productId is the
 * shared Wi-Fi the goods belong to, when published from there.
 */
public class GoodsPublishParams {
    public Integer productId;
    public Long id;
    public Integer userId;
    public List<DeviceInfo> images;
    public String title;
    public Integer tradeType;
    public Integer price;
    public String description;
    public String contactName;
    public String phone;
    public String remark;
    public Integer category;
}
