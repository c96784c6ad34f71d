/*
 * Plain record that pairs a label and a value with a unit and an integer sort order.
 */
package com.zensavan.wifi.model;

public final class Option
{
  public String label;
  public Integer sortOrder;
  public String unit;
  public String value;
}
