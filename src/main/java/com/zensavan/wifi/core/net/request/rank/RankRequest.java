/*
 * Binds RankParams to the path /rank/list and names RankResponse as the class the reply is read
 * into.
 */
package com.zensavan.wifi.core.net.request.rank;

import com.zensavan.wifi.core.net.bean.rank.RankParams;
import com.zensavan.wifi.core.net.bean.rank.RankResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Asks for one page of the income ranking.
 */
public class RankRequest extends Request {
    public RankRequest(RankParams params) {
        super("/rank/list", params, RankResponse.class);
    }
}
