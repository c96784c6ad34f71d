/*
 * Plain record pairing a tag name with a boxed integer count.
 */
package com.zensavan.wifi.model;

public final class Tag
{
  public Integer count;
  public String name;
}
