/*
 * After the room-closed notice is confirmed, flags a pending back step and then leaves the room
 * through MiniChatFragment's static helpers.
 */
package com.zensavan.wifi.view.minichat;

import android.content.DialogInterface;

/**
 * OK of the "room closed" notice: nothing is left to go back from, so the screen returns to search.
 */
final class DismissNoticeListener implements DialogInterface.OnClickListener {
	final MiniChatFragment fragment;

	DismissNoticeListener(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The flag is set before leaveRoom runs, so that step already sees it.
		MiniChatFragment.markBackPending(fragment);
		MiniChatFragment.leaveRoom(fragment);
	}
}
