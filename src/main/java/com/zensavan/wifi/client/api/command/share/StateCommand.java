/*
 * Sends a StateRequest to "/wifi/state"; the reply is read as a plain Response.
 */
package com.zensavan.wifi.client.api.command.share;

import com.zensavan.wifi.client.api.bean.share.StateRequest;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

public class StateCommand extends Request {
    public StateCommand(StateRequest request) {
        super("/wifi/state", request, Response.class);
    }
}
