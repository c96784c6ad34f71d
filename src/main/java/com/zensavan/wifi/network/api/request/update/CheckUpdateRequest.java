/*
 * Posts the empty CheckUpdateParam to "/about/update" and reads the reply as CheckUpdateResult,
 * whose fields feed UpdateDialogHelper.show.
 */
package com.zensavan.wifi.network.api.request.update;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.data.update.CheckUpdateParam;
import com.zensavan.wifi.network.api.data.update.CheckUpdateResult;

/**
 * Asks for a version newer than the app's.
 */
public class CheckUpdateRequest extends Request {
    public CheckUpdateRequest(CheckUpdateParam param) {
        super("/about/update", param, CheckUpdateResult.class);
    }
}
