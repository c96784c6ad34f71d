/*
 * Plain holder with public fields and no logic; every field starts null until a caller or parser
 * sets it.
 */
package com.zensavan.wifi.net.config.model;

/**
 * Settings the server hands out: the user guide page, the speed test file, and a notice shown once
 * after the profile is filled in.
 */
public class AppConfig {
    public String guideUrl;
    public String speedTestUrl;
    public String noticeTitle;
    public String noticeContent;

    public AppConfig() {
    }
}
