/*
 * Closes the notice, leaves the room with leaveRoomQuietly, and then finishes the whole activity
 * instead of returning to the search screen.
 */
package com.zensavan.wifi.view.minichat;

import android.content.DialogInterface;

/**
 * OK of the "logged in elsewhere" notice: the room is left and the chat closed.
 */
final class KickedOffNoticeListener implements DialogInterface.OnClickListener {
	final MiniChatFragment fragment;

	KickedOffNoticeListener(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MiniChatFragment.leaveRoomQuietly(fragment);
		fragment.getActivity().finish();
	}
}
