package com.zensavan.wifi.model;

/**
 * A user kept in the local store, found by phone number.
 */
public class User {
    public String phone;
    public String name;
}
