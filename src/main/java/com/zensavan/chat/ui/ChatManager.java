/*
 * Passes the interphone events that VoipHelper receives to whichever handler the chat room has
 * bound. getDevice returns VoipHelper's device, so calls and the interphone share one SDK device.
 */
package com.zensavan.chat.ui;

import android.os.Handler;

import com.hisun.phone.core.voice.Device;

/**
 * The walkie-talkie (interphone) side of the VoIP device: the chat room screen binds its handler
 * here and gets the interphone events (state, mic taken, mic released) as messages whose arg1 is
 * the SDK's reason (0 = done).
 */
public final class ChatManager {
	public static final int WHAT_INTERPHONE_STATE = 8261;
	public static final int WHAT_CONTROL_MIC = 8262;
	public static final int WHAT_RELEASE_MIC = 8263;

	private static ChatManager instance;
	private Handler handler;

	private ChatManager() {
	}

	/**
	 * Created lazily on first use; synchronized, so two threads get one instance.
	 */
	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** The SDK device that runs the interphone; the same one the calls use. */
	public Device getDevice() {
		return VoipHelper.getInstance().getDevice();
	}

	/**
	 * Called by VoipHelper. With no handler bound the event is dropped; arg2 is always 0.
	 */
	void dispatch(int what, int reason, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, reason, 0, obj));
		}
	}
}
