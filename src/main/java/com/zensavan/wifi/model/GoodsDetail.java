/*
 * Serializable holder of one complete goods item. Two parallel sets of fields serve the two
 * screens, so filling only one set leaves the other screen's fields null. Every field is boxed or
 * a reference and can be null.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One goods item in full. The details screen reads priceType, contact, photos, sellerType; the
 * publish form reads the same data as tradeType, contactName, images, category. Prices in cents.
 */
public class GoodsDetail implements Serializable {
    public Long id;
    public Integer ownerId;
    public String title;
    public Integer priceType;
    public Integer tradeType;
    public Integer price;
    public String summary;
    public String description;
    public Integer category;
    public Integer sellerType;
    public Date updateTime;
    public String contact;
    public String contactName;
    public String phone;
    public String remark;
    public String location;
    public List<DeviceInfo> photos;
    public List<DeviceInfo> images;
}
