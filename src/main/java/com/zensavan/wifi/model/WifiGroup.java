/*
 * Serializable group of hotspots with an id, a name, a favorite flag and an owning WifiHotspot.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;
import java.util.List;

public final class WifiGroup
  implements Serializable
{
  public Boolean favorite;
  public Long groupId;
  public String groupName;
  /**
   * The List is raw, so the compiler does not check the type of its elements.
   */
  public List hotspots;
  public WifiHotspot owner;
}
