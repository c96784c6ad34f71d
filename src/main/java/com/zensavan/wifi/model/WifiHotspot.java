/*
 * Serializable record of one access point: BSSID, SSID, a security string, signal, frequency and a
 * numeric id.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class WifiHotspot
  implements Serializable
{
  public String bssid;
  public Long hotspotId;
  public Integer signal;
  public Integer frequency;
  public String security;
  public String ssid;
}
