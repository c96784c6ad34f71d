/*
 * Plain record of a day with start and end times, each kept as separate hour and minute integers.
 */
package com.zensavan.wifi.model;

import java.util.Date;

public final class Schedule
{
  public Date day;
  public Integer endHour;
  public Integer endMinute;
  public Integer startHour;
  public Integer startMinute;
}
