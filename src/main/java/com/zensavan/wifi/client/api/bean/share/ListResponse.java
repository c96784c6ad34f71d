/*
 * A Response carrying one page of users as AdvtRecord items, read from the server's reply.
 */
package com.zensavan.wifi.client.api.bean.share;

import com.zensavan.wifi.model.AdvtRecord;
import com.zensavan.wifi.net.api.model.Response;

import java.util.List;

/**
 * A page of a share's users: targetUrl is the user's phone, startDate and endDate the use's span.
 */
public class ListResponse extends Response {
    public List<AdvtRecord> items;
}
