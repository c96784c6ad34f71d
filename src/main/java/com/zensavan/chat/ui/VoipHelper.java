/*
 * Implements the SDK's DeviceListener and turns each call event into a message for the bound
 * handler. Incoming calls instead start CallInActivity directly, and interphone events are
 * forwarded to ChatManager.
 */
package com.zensavan.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.DeviceListener;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.view.voip.CallInActivity;

/**
 * The app's one VoIP device: it owns the SDK Device, listens to it, and passes each call event to
 * the handler of the call screen on show (CallEventHandler's codes). Interphone events go to
 * ChatManager's handler.
 */
public final class VoipHelper implements DeviceListener {
	private static VoipHelper instance;
	private Device device;
	private Handler handler;

	private VoipHelper() {
	}

	public static synchronized VoipHelper getInstance() {
		if (instance == null) {
			instance = new VoipHelper();
		}
		return instance;
	}

	/**
	 * Built on first use with this helper as its listener, so every SDK event arrives at the
	 * methods below.
	 */
	public Device getDevice() {
		if (device == null) {
			device = new Device(this);
		}
		return device;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * With no call screen bound, the event is dropped.
	 */
	private void send(int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}

	/**
	 * Failure events carry the call id and the reason together in a Bundle under these keys.
	 */
	private static Bundle callBundle(String callId) {
		Bundle bundle = new Bundle();
		bundle.putString("com.ccp.phone.callid", callId);
		return bundle;
	}

	@Override
	public void onCallProceeding(String callId) {
		// Most call events carry just the call id as obj.
		send(8199, callId);
	}

	@Override
	public void onCallAlerting(String callId) {
		send(8194, callId);
	}

	@Override
	public void onCallAnswered(String callId) {
		send(8195, callId);
	}

	@Override
	public void onMakeCallFailed(String callId, Reason reason) {
		Bundle bundle = callBundle(callId);
		bundle.putSerializable("com.ccp.phone.reason", reason);
		send(8201, bundle);
	}

	@Override
	public void onCallReleased(String callId) {
		send(8198, callId);
	}

	@Override
	public void onIncomingCall(String callId, String caller, Device.CallType callType) {
		// Opens its own screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK,
		// instead of going through the handler.
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, CallInActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("callId", callId);
		intent.putExtra("caller", caller);
		// The call type is passed as its enum name, a String extra.
		intent.putExtra("callType", callType.name());
		context.startActivity(intent);
	}

	@Override
	public void onTransferStateSucceed(String callId, String number) {
		// This event's obj is the number, not the call id.
		send(8333, number);
	}

	@Override
	public void onInterphoneState(int reason, String confNo) {
		// Interphone events carry the SDK reason as arg1 and, as obj, the conference number, the
		// speaker, or nothing.
		ChatManager.getInstance().dispatch(ChatManager.WHAT_INTERPHONE_STATE, reason, confNo);
	}

	@Override
	public void onControlMicState(int reason, String speaker) {
		ChatManager.getInstance().dispatch(ChatManager.WHAT_CONTROL_MIC, reason, speaker);
	}

	@Override
	public void onReleaseMicState(int reason) {
		ChatManager.getInstance().dispatch(ChatManager.WHAT_RELEASE_MIC, reason, null);
	}
}
