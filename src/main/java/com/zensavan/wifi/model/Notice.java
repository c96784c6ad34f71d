/*
 * Plain record for one notice: numeric id, title, content, link, publish time, and integer read
 * and type values.
 */
package com.zensavan.wifi.model;

import java.util.Date;

public final class Notice
{
  public String content;
  public Long noticeId;
  public String link;
  public Date publishTime;
  public Integer read;
  public String title;
  public Integer type;
}
