/*
 * Plain record of a profile with text fields, an Option for its details, a raw item list and a
 * creation date.
 */
package com.zensavan.wifi.model;

import java.util.Date;
import java.util.List;

public final class WifiProfile
{
  public String author;
  public String code = null;
  public String description;
  public Option details = null;
  public List items;
  /**
   * level, priority and status start at -1 rather than null, so an unset value reads as -1.
   */
  public Integer level = Integer.valueOf(-1);
  public String url;
  public Integer priority = Integer.valueOf(-1);
  public Integer status = Integer.valueOf(-1);
  public Date createdAt;
  public String title;
}
