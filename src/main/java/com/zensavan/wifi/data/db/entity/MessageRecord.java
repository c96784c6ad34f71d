/*
 * Plain holder filled by MessageDao.findAll. category is a primitive while groupId is a boxed
 * Integer.
 */
package com.zensavan.wifi.data.db.entity;

import java.util.Date;

/**
 * One message of the message center: its kind (1 Wi-Fi, 2 user, 3 system), the Wi-Fi or user it
 * belongs to (groupId), the sender's name, the text, the time and whether it was read.
 */
public class MessageRecord {
    public int category;
    public Integer groupId;
    public String name;
    public String content;
    public Date time;
    public boolean read;
}
