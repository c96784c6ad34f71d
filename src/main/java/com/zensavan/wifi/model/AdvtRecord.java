/*
 * Plain record for one advertisement: image and target URLs, start, end and update dates, integer
 * enabled, position, width and duration values, and a remark.
 */
package com.zensavan.wifi.model;

import java.util.Date;

public final class AdvtRecord
{
  public String imageUrl;
  public Date startDate;
  public Date endDate;
  public Integer enabled;
  public Integer position;
  public Date updatedDate;
  public Integer width;
  public Integer duration;
  public String remark;
  public String targetUrl;
}
