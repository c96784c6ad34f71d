/*
 * Sends a BackToSearchParam to /chat/backToSearch and reads the reply into the plain Response
 * type, which adds no fields.
 */
package com.zensavan.wifi.data.net.request.chat;

import com.zensavan.wifi.data.net.protocol.param.BackToSearchParam;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

public class BackToSearchRequest extends Request {
	public BackToSearchRequest(BackToSearchParam params) {
		super("/chat/backToSearch", params, Response.class);
	}
}
