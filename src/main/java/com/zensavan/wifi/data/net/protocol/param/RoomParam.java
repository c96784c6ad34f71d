/*
 * Body shared by OpenRoomRequest and JoinRoomRequest. members is a list of SSID strings, and
 * groupName and ssid hold the same SSID.
 */
package com.zensavan.wifi.data.net.protocol.param;

import java.util.List;

/**
 * Params of opening or joining the chat room of a Wi-Fi group: the room's name (the owner
 * hotspot's SSID), the owner hotspot's SSID, and the SSIDs of the hotspots in the group.
 */
public class RoomParam {
	public String groupName;
	public String ssid;
	public List<String> members;
}
