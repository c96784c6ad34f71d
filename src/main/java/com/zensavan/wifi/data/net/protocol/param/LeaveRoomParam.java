/*
 * Body of LeaveRoomRequest; type is a primitive int, 0 unless set.
 */
package com.zensavan.wifi.data.net.protocol.param;

/**
 * Params of leaving a chat room; type 1: the user leaves it.
 */
public class LeaveRoomParam {
	public Long groupId;
	public int type;
}
