/*
 * Pairs the path "/wifi/share" with a ShareRequest body and ShareResponse as the reply type,
 * handing all three to Request.
 */
package com.zensavan.wifi.net.api.task.share;

import com.zensavan.wifi.net.api.bean.share.ShareRequest;
import com.zensavan.wifi.net.api.bean.share.ShareResponse;
import com.zensavan.wifi.net.api.request.Request;

public class ShareRequestTask extends Request {
    public ShareRequestTask(ShareRequest request) {
        super("/wifi/share", request, ShareResponse.class);
    }
}
