/*
 * Serializable holder of an account's avatar, nickname, token and its integer gender, age and type
 * values.
 */
package com.zensavan.wifi.model;

import java.io.Serializable;

public final class AccountProfile
  implements Serializable
{
  public String avatar;
  public Integer gender;
  public Integer age;
  public String nickname;
  public String token;
  public Integer type;
}
