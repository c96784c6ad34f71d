/*
 * Handles, on the main thread, the chat room screen's reactions to talk-button, interphone and
 * headset messages. Each reaction changes fields of MiniChatFragment or calls its static helpers.
 * Messages that arrive after the fragment is detached are dropped.
 */
package com.zensavan.wifi.view.minichat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.zensavan.chat.ui.ChatManager;
import com.zensavan.wifi.broadcast.HeadsetStateBroadcastReceiver;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.R;

/**
 * Messages of the chat room screen: the talk button (8270 pressed, 8268 held long enough to ask
 * for the mic), the interphone's events from ChatManager (the speaker shown while they hold the
 * mic) and the headset (speaker phone off while one is plugged in).
 */
final class ChatHandler extends Handler {
	final MiniChatFragment fragment;

	ChatHandler(MiniChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Without an activity, neither getString nor getSystemService can be used, so a detached
		// fragment ignores every message.
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 8270:
			Vibrator vibrator = (Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(50L);
			}
			break;
		case 8268:
			if (Analytics.isChatEnabled()) {
				// The mic is requested for the room named by the fragment's chatInfo, and only
				// when chat is enabled.
				ChatManager.getInstance().getDevice().controlMic(fragment.chatInfo.groupName);
			}
			break;
		case ChatManager.WHAT_INTERPHONE_STATE:
			// An arg1 of 0 means success; any other value shows the failure toast.
			if (msg.arg1 != 0) {
				ToastHelper.show(fragment.getString(R.string.interphone_failed));
			}
			break;
		case ChatManager.WHAT_CONTROL_MIC:
			// The bubble is hidden before currentSpeakerId changes, so the bubble removed is the
			// old speaker's.
			if (msg.arg1 == 0 && fragment.chatInfo.owner != null) {
				MiniChatFragment.hideSpeakerBubble(fragment);
				fragment.currentSpeakerId = fragment.chatInfo.owner.ssid;
				MiniChatFragment.showSpeakerBubble(fragment);
			}
			break;
		case ChatManager.WHAT_RELEASE_MIC:
			MiniChatFragment.hideSpeakerBubble(fragment);
			fragment.currentSpeakerId = null;
			break;
		case HeadsetStateBroadcastReceiver.WHAT_HEADSET:
			// An arg1 of 0 turns the speakerphone on; any other value turns it off.
			fragment.audioManager.setSpeakerphoneOn(msg.arg1 == 0);
			break;
		}
	}
}
