/*
 * Sends a ListRequest to "/wifi/access" and parses the reply into a ListResponse page.
 */
package com.zensavan.wifi.client.api.command.share;

import com.zensavan.wifi.client.api.bean.share.ListRequest;
import com.zensavan.wifi.client.api.bean.share.ListResponse;
import com.zensavan.wifi.net.api.request.Request;

public class ListCommand extends Request {
    public ListCommand(ListRequest request) {
        super("/wifi/access", request, ListResponse.class);
    }
}
