/*
 * Sends a DetailRequest body to the server path "/wifi/detail" and parses the reply into a
 * WifiDetailMessage.
 */
package com.zensavan.wifi.client.api.command.share;

import com.zensavan.wifi.client.api.bean.share.DetailRequest;
import com.zensavan.wifi.data.api.entity.wifi.WifiDetailMessage;
import com.zensavan.wifi.net.api.request.Request;

public class DetailCommand extends Request {
    public DetailCommand(DetailRequest request) {
        super("/wifi/detail", request, WifiDetailMessage.class);
    }
}
