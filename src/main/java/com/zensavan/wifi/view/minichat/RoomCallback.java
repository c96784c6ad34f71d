package com.zensavan.wifi.view.minichat;

import com.zensavan.wifi.data.net.protocol.RoomResponse;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Reply of open/join room for a chat room screen: the room's id and its owner hotspot's id go into
 * the screen's group, then the screen gets the reply (talk enabled, or back to search).
 */
final class RoomCallback implements RequestCallback {
	final MiniChatFragment fragment;

	RoomCallback(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestStart() {
		fragment.onRequestStart();
	}

	@Override
	public void onSuccess(Request request, Response response) {
		if (!fragment.isAdded()) {
			return;
		}
		RoomResponse room = (RoomResponse) response;
		fragment.chatInfo.groupId = room.groupId;
		fragment.chatInfo.owner.hotspotId = room.hotspotId;
		fragment.onSuccess(request, response);
	}

	@Override
	public void onFailure(Request request, Response response) {
		if (fragment.isAdded()) {
			fragment.onFailure(request, response);
		}
	}
}
