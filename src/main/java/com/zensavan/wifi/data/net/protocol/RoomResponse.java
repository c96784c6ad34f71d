/*
 * Reply of OpenRoomRequest and JoinRoomRequest; both ids are boxed Longs and can be null.
 */
package com.zensavan.wifi.data.net.protocol;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply of open/join room: the room and the server's id of its owner hotspot.
 */
public class RoomResponse extends Response {
	public Long groupId;
	public Long hotspotId;
}
