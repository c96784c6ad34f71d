/*
 * Posts a DetailRequest to "/home/detail" and reads the reply as DetailResponse; with id null it
 * fetches the panel itself.
 */
package com.zensavan.wifi.network.api.task.detail;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.detail.DetailResponse;
import com.zensavan.wifi.network.api.request.detail.DetailRequest;

/**
 * Fetches the home info panel's content.
 */
public class DetailRequestTask extends Request {
    public DetailRequestTask(DetailRequest request) {
        super("/home/detail", request, DetailResponse.class);
    }
}
