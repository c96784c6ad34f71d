/*
 * Posts a ModifyWifiRequest to /wifi/modify and reads the reply as ActionResponse; its sharePlans
 * list is sent as one JSON text param.
 */
package com.zensavan.wifi.net.api.command.wifi;

import com.zensavan.wifi.data.api.entity.wifi.ActionResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.wifi.ModifyWifiRequest;

public class ModifyWifiCommand extends Request {
    public ModifyWifiCommand(ModifyWifiRequest request) {
        super("/wifi/modify", request, ActionResponse.class);
    }
}
