/*
 * Pairs a network SSID string with a boxed integer strength, and either of them may be null.
 */
package com.zensavan.wifi.model;

public final class SsidEntry
{
  public String ssid;
  public Integer strength;
}
