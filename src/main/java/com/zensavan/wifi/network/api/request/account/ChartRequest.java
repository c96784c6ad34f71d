/*
 * Posts a ChartParam to "/wifi/account/chart" and reads the daily income series into a
 * ChartResponse.
 */
package com.zensavan.wifi.network.api.request.account;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.account.ChartParam;
import com.zensavan.wifi.network.api.data.account.ChartResponse;

public class ChartRequest extends Request {
    public ChartRequest(ChartParam param) {
        super("/wifi/account/chart", param, ChartResponse.class);
    }
}
