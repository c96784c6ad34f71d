/*
 * Forwards headset-plug broadcasts to a handler as WHAT_HEADSET messages carrying the plug state.
 */
package com.zensavan.wifi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Tells a handler when a headset is plugged in or out: message WHAT_HEADSET with arg1 1 (in) or 0
 * (out). Register it for each action in actions.
 */
public class HeadsetStateBroadcastReceiver extends BroadcastReceiver {
	public static final int WHAT_HEADSET = 8280;
	/** The actions to register this receiver for. */
	public static String[] actions = { Intent.ACTION_HEADSET_PLUG };

	private final Handler handler;

	public HeadsetStateBroadcastReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions and a null handler are ignored; a missing "state" extra reads as 0, the
		// same as out.
		if (handler != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
			handler.sendMessage(handler.obtainMessage(WHAT_HEADSET, intent.getIntExtra("state", 0), 0));
		}
	}
}
