/*
 * Sends a RoomParam to /chat/joinRoom and reads the room id and the owner hotspot's id back as a
 * RoomResponse.
 */
package com.zensavan.wifi.data.net.request.chat;

import com.zensavan.wifi.data.net.protocol.param.RoomParam;
import com.zensavan.wifi.data.net.protocol.RoomResponse;
import com.zensavan.wifi.net.api.request.Request;

public class JoinRoomRequest extends Request {
	public JoinRoomRequest(RoomParam params) {
		super("/chat/joinRoom", params, RoomResponse.class);
	}
}
