/*
 * Serializable holder of a device's numeric id, its model string and its OS version string.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class DeviceInfo
  implements Serializable
{
  public Long deviceId;
  public String model;
  public String osVersion;
}
