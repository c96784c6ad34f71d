/*
 * Serializable record of one network: SSID, password, location, numeric id, and integer channel,
 * encryption, speed and RSSI values.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class WifiRecord
  implements Serializable
{
  public Integer channel;
  public Integer encryption;
  public Integer speed;
  public String location;
  public String password;
  public Integer rssi;
  public Long recordId;
  public String ssid;
}
