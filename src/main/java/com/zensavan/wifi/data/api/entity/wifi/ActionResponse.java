package com.zensavan.wifi.data.api.entity.wifi;

import com.zensavan.wifi.net.api.model.Response;

/**
 * The reply to a change of a share (start, stop, name and password, period): its text.
 */
public class ActionResponse extends Response {
}
