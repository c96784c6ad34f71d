/*
 * Listens for two broadcasts for an InterphoneFragment. A custom dismiss action is passed to the
 * fragment's static dismissInterphone. A close-system-dialogs broadcast caused by the home key or
 * the recent-apps key first closes the interphone and then finishes the host activity.
 */
package com.zensavan.wifi.view.minichat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 收听广播
 * 
 */
final class InterphoneDismissReceiver extends BroadcastReceiver {
	/** Parent */
	final InterphoneFragment interphoneFragment;

	InterphoneDismissReceiver(InterphoneFragment interphoneFragment) {
		this.interphoneFragment = interphoneFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if ("com.zensavan.chat.INTENT_INTERPHONE_DISMISS".equals(intent.getAction())) {
				InterphoneFragment.dismissInterphone(interphoneFragment);
			}
			else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				// 监听Home键按下的广播
				String reason = intent.getStringExtra("reason");
				// Only the reasons homekey and recentapps act; any other reason, or none, is
				// ignored.
				if (TextUtils.equals(reason, "homekey")) {
					interphoneFragment.closeInterphone();
					interphoneFragment.getActivity().finish();
				}
				else if (TextUtils.equals(reason, "recentapps")) {
					// 监听按了最近任务
					interphoneFragment.closeInterphone();
					interphoneFragment.getActivity().finish();
				}
			}
		}
	}
}
