/*
 * Serializable holder of a user's numeric id, name, email, phone and address.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class UserInfo
  implements Serializable
{
  public String address;
  public String email;
  public String name;
  public String phone;
  public Long userId;
}
