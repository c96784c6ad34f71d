/*
 * Sends a LeaveRoomParam to /chat/leaveRoom. The reply is read into the plain Response type, with
 * no extra fields.
 */
package com.zensavan.wifi.data.net.request.chat;

import com.zensavan.wifi.data.net.protocol.param.LeaveRoomParam;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

public class LeaveRoomRequest extends Request {
	public LeaveRoomRequest(LeaveRoomParam params) {
		super("/chat/leaveRoom", params, Response.class);
	}
}
