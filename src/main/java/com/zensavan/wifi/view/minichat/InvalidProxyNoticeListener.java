/*
 * Closes the invalid-proxy notice, then leaves the room through MiniChatFragment.leaveRoom. Unlike
 * the room-closed notice, it does not flag a back step first.
 */
package com.zensavan.wifi.view.minichat;

import android.content.DialogInterface;

/**
 * OK of the "invalid proxy" notice: the room is left and the screen returns to search.
 */
final class InvalidProxyNoticeListener implements DialogInterface.OnClickListener {
	final MiniChatFragment fragment;

	InvalidProxyNoticeListener(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MiniChatFragment.leaveRoom(fragment);
	}
}
