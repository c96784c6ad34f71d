/*
 * Dispatches each broadcast, by its action string, to a static MiniChatFragment helper. The
 * fragment must still be attached, because the system-dialog branch finishes its activity.
 */
package com.zensavan.wifi.view.minichat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Broadcasts to the chat room screen: the room closed, logged in elsewhere, bad proxy (each a
 * notice), and the home or recent-apps key (the room is left and the screen closed).
 */
final class InterphoneReceiver extends BroadcastReceiver {
	final MiniChatFragment fragment;

	InterphoneReceiver(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zensavan.chat.INTENT_INTERPHONE_DISMISS".equals(action)) {
			MiniChatFragment.showDismissNotice(fragment);
		} else if ("com.zensavan.chat.INTENT_KICKEDOFF".equals(action)) {
			MiniChatFragment.showKickedOffNotice(fragment);
		} else if ("com.zensavan.chat.INTENT_INVALIDPROXY".equals(action)) {
			MiniChatFragment.showInvalidProxyNotice(fragment);
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// ACTION_CLOSE_SYSTEM_DIALOGS is also sent for other reasons. Only these two reasons
			// act; any other reason, or none, is ignored.
			String reason = intent.getStringExtra("reason");
			if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
				// The room is left before finish is called, so the fragment is still attached when
				// the helper runs.
				MiniChatFragment.leaveRoomQuietly(fragment);
				fragment.getActivity().finish();
			}
		}
	}
}
