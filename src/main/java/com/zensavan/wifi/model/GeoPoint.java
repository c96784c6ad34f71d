/*
 * Plain location record with a name, address, point id, zoom and boxed altitude, latitude and
 * longitude.
 */
package com.zensavan.wifi.model;

public final class GeoPoint
{
  public String address;
  public Double altitude;
  public Double latitude;
  public Double longitude;
  public Integer pointId;
  public String name;
  public Integer zoom;
}
