/*
 * Serializable record of one share: content, link, platform, an integer share type and a created
 * time that is kept as a String, not a Date.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class ShareRecord
  implements Serializable
{
  public String content;
  public String createdTime;
  public String link;
  public String platform;
  public Integer shareType;
}
