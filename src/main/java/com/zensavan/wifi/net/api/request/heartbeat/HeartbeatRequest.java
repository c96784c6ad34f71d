/*
 * Posts HeartbeatParams to /home/heartbeat; the reply is a bare Response, and RequestSender.post
 * can send it with no callback.
 */
package com.zensavan.wifi.net.api.request.heartbeat;

import com.zensavan.wifi.net.api.bean.heartbeat.HeartbeatParams;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Reports a heartbeat of a Wi-Fi use to the server.
 */
public class HeartbeatRequest extends Request {
    public HeartbeatRequest(HeartbeatParams params) {
        super("/home/heartbeat", params, Response.class);
    }
}
