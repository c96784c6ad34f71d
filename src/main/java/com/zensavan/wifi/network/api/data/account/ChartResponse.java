/*
 * Reuses SsidEntry's ssid and strength fields as a date and an amount; entries stays null until
 * set.
 */
package com.zensavan.wifi.network.api.data.account;

import com.zensavan.wifi.model.SsidEntry;
import com.zensavan.wifi.net.api.model.Response;

import java.util.List;

/**
 * The income per day: each entry's ssid is the day ("yyyy-MM-dd") and strength the income in fen.
 */
public class ChartResponse extends Response {
    public List<SsidEntry> entries;
}
