/*
 * Plain holder that does no syncing between aliases itself, so setting only token leaves
 * mobileToken null until a ConfigFetcher save and fetch round trip.
 */
package com.zensavan.wifi.net.config.model;

/**
 * The login config kept on the device between runs. The callers name its values three ways: the
 * phone number is mobileNo, phone or account; the token is mobileToken or token. ConfigFetcher keeps
 * one value for each and fills every name when reading, so what one screen saves is what another reads.
 */
public class ConfigResponse {
    public String mobileNo;
    public String mobileToken;
    public String phone;
    public String account;
    public String token;
    public String password;

    public ConfigResponse() {
    }
}
