/*
 * Plain record of a time slot that holds start and end Dates, separate year, month, day, weekday
 * and hour integers, and a label and a note.
 */
package com.zensavan.wifi.model;

import java.util.Date;

public final class Timeslot
{
  public Integer day;
  public Date endTime;
  public Integer hour;
  public String label;
  public Integer month;
  public String note;
  public Date startTime;
  public Integer weekday;
  public Integer year;
}
