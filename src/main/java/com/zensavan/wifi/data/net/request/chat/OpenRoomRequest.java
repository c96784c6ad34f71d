/*
 * Sends a RoomParam to /chat/openRoom, the same body as joining, and reads the reply as a
 * RoomResponse.
 */
package com.zensavan.wifi.data.net.request.chat;

import com.zensavan.wifi.data.net.protocol.param.RoomParam;
import com.zensavan.wifi.data.net.protocol.RoomResponse;
import com.zensavan.wifi.net.api.request.Request;

public class OpenRoomRequest extends Request {
	public OpenRoomRequest(RoomParam params) {
		super("/chat/openRoom", params, RoomResponse.class);
	}
}
