/*
 * Shared base for the call screens: initData puts a CallEventHandler built on this activity in as
 * VoipHelper's handler and keeps the activity in a weak static reference, so device events reach
 * the on...() hooks and refreshCallStatus can find the live screen. Subclasses call initViews and
 * initData (or setupWindow and setupCall) on create, then releaseResources or cleanUp when they
 * close. Those unhook the handler only if it is still the registered one. Mute and speaker toggles
 * flip local flags, push them to the device and redraw the buttons through updateCallUi. Video
 * sizing keeps the last reported stream ratio and a capture capability index for selectCamera.
 */
package com.zensavan.wifi.view.voip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.CCP.phone.CameraCapbility;
import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.Device.CallType;
import com.hisun.phone.core.voice.DeviceListener.Reason;
import com.hisun.phone.core.voice.util.Log4Util;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.R;

import java.lang.ref.WeakReference;

/**
 * Base of the call screens. It binds a CallEventHandler to the VoIP device while the screen lives,
 * so the SDK's call events arrive as the on...() hooks below (answered also as onCallConnected,
 * alerting also as onCallStarted, a callback state as onCallStatus), and keeps the mute, speaker
 * and camera state of the call.
 */
public class AudioVideoCallActivity extends Activity {
	/** The number of the last transfer; CallEventHandler toasts when its success arrives. */
	static String forwardNumber = "";
	/** A button that is usable only during an answered call (answered enables, released disables). */
	static View callActionButton;
	/**
	 * Weak, so this static field does not keep a closed screen alive. initData sets it, and
	 * releaseResources clears it only when it still points at the releasing activity.
	 */
	private static WeakReference<AudioVideoCallActivity> current;

	protected String callId;
	protected CallType callType = CallType.VOICE;
	protected boolean videoCall;
	protected boolean isIncomingCall;
	/** Connected state of the audio screen. */
	protected boolean connected;
	/** Connected state of the video and incoming screens. */
	protected boolean isConnected;
	protected boolean muted;
	protected boolean loudspeakerOn;
	protected ImageView muteButton;
	protected ImageView speakerButton;
	protected RelativeLayout videoContainer;
	protected int currentCamera;
	protected int capabilityIndex;
	protected int cameraFacing;
	/**
	 * Last known stream size. It starts at 240x320 and changes only when onCallVideoRatioChanged
	 * reports positive sizes. getVideoViewSize uses only their ratio.
	 */
	private int videoWidth = 240;
	private int videoHeight = 320;

	/** The handler the device's events arrive on; eventHandler and callHandler are the same one. */
	protected Handler eventHandler;
	protected Handler callHandler;
	private BroadcastReceiver actionReceiver;

	/** Refreshes the controls of the call screen on show. */
	static void refreshCallStatus() {
		// current is null before any screen has bound or after release, and its referent may
		// already be collected. In either case nothing is refreshed.
		AudioVideoCallActivity activity = current == null ? null : current.get();
		if (activity != null) {
			activity.updateCallUi();
		}
	}

	protected boolean hasDevice() {
		return VoipHelper.getInstance().getDevice() != null;
	}

	protected boolean isCallReady() {
		// This screen is ready only while its own handler is the one VoipHelper delivers to. Once
		// another call screen runs initData, this one stops being ready.
		return hasDevice() && VoipHelper.getInstance().getHandler() == callHandler;
	}

	/** Keeps the screen on and shows the call over the lock screen. */
	protected void initViews() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	/** Binds this screen to the device's call events. */
	protected void initData() {
		// A later screen's initData replaces both current and VoipHelper's handler, so only the
		// newest screen receives events.
		current = new WeakReference<AudioVideoCallActivity>(this);
		eventHandler = new CallEventHandler(this);
		callHandler = eventHandler;
		VoipHelper.getInstance().setHandler(callHandler);
	}

	protected void setupCall() {
		// videoCall is derived here from callType, so callType must already be set before
		// setupCall runs.
		videoCall = callType == CallType.VIDEO;
		initData();
	}

	protected void setupWindow() {
		initViews();
	}

	protected Handler getHandler() {
		return callHandler;
	}

	/** Shows the mute and speaker buttons as the device has them. */
	protected void updateCallUi() {
		if (muteButton != null) {
			muteButton.setImageResource(muted ? R.drawable.voip_mute_on : R.drawable.voip_mute_off);
		}
		if (speakerButton != null) {
			speakerButton.setImageResource(loudspeakerOn ? R.drawable.voip_speaker_on : R.drawable.voip_speaker_off);
		}
	}

	protected void toggleMute() {
		if (hasDevice()) {
			// The flag flips only when a device exists, so the button image never shows a state
			// the device was not told.
			muted = !muted;
			VoipHelper.getInstance().getDevice().setMute(muted);
			updateCallUi();
		}
	}

	protected void toggleSpeaker() {
		if (hasDevice()) {
			loudspeakerOn = !loudspeakerOn;
			VoipHelper.getInstance().getDevice().enableLoudsSpeaker(loudspeakerOn);
			updateCallUi();
		}
	}

	/** Transfers the call to number; 0 when the transfer started. */
	protected int transferCall(String callId, String number) {
		// The number is recorded before the request so the success event can name it. It stays
		// recorded even when transferCall returns nonzero.
		forwardNumber = number;
		return VoipHelper.getInstance().getDevice().transferCall(callId, number);
	}

	/** Listens for the given broadcasts while the screen lives; each refreshes the call controls. */
	protected void registerActions(String[] actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// The field holds a single receiver, so releaseResources can unregister only the latest
		// one. Call this once per screen.
		actionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log4Util.d("CCPHelper", "[AudioVideoCallActivity] broadcast " + intent.getAction());
				updateCallUi();
			}
		};
		registerReceiver(actionReceiver, filter);
	}

	/** Unbinds the screen from the device and its broadcasts. */
	protected void releaseResources() {
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
		if (callHandler != null) {
			// Clearing queued messages keeps delayed tasks, such as CallInActivity's posted
			// finish, from running after the screen is gone.
			callHandler.removeCallbacksAndMessages(null);
			// The handler is cleared only if it is still ours, so a newer screen that took it over
			// keeps receiving events.
			if (VoipHelper.getInstance().getHandler() == callHandler) {
				VoipHelper.getInstance().setHandler(null);
			}
		}
		if (current != null && current.get() == this) {
			current = null;
		}
		// The static field is cleared so it does not keep a view of the closed screen.
		callActionButton = null;
	}

	/** releaseResources, and the video views let go. */
	protected void cleanUp() {
		if (videoCall && hasDevice()) {
			// The video surfaces are detached from the device before the handler is unhooked.
			VoipHelper.getInstance().getDevice().setVideoView(null, null);
		}
		releaseResources();
	}

	/** The on-screen size of the remote video: the screen's width, at the stream's ratio. */
	protected int[] getVideoViewSize() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		// Height follows the stream ratio. On a 720-pixel-wide screen with the default 240x320
		// stream, height = 720*320/240 = 960. If videoWidth is not positive, the view is square.
		int height = videoWidth > 0 ? width * videoHeight / videoWidth : width;
		return new int[] { width, height };
	}

	/** Picks the capture size nearest to 240x320 among the camera's sizes. */
	protected void applyCameraCaps(CameraCapbility[] caps) {
		if (caps == null) {
			return;
		}
		// On an empty array the loop never runs, so capabilityIndex keeps its previous value.
		int best = Integer.MAX_VALUE;
		for (int i = 0; i < caps.length; i++) {
			// This compares pixel areas, not shapes. Given sizes 176x144 (25344) and 320x240
			// (76800) against 76800, index 1 wins with a difference of 0. Because the test is
			// strict, a tie keeps the earlier index.
			int diff = Math.abs(caps[i].width * caps[i].height - 240 * 320);
			if (diff < best) {
				best = diff;
				capabilityIndex = i;
			}
		}
	}

	/** Sends the chosen camera and capture size to the device. */
	protected void updateVideoConfig() {
		if (hasDevice()) {
			// Uses cameraFacing and the index chosen by applyCameraCaps. Without a device, the
			// choice is kept only in the fields.
			VoipHelper.getInstance().getDevice().selectCamera(cameraFacing, capabilityIndex, 15,
					Device.Rotate.Rotate_Auto, true);
		}
	}

	protected void hangUp() {
	}

	protected void onCallStatus(int reason, String callId, String result) {
	}

	protected void onCallStarted(String callId) {
	}

	protected void onCallConnected(String callId) {
	}

	protected void onCallProceeding(String callId) {
	}

	protected void onCallAlerting(String callId) {
		onCallStarted(callId);
	}

	protected void onCallAnswered(String callId) {
		onCallConnected(callId);
	}

	protected void onCallFailed(String callId, Reason reason) {
	}

	protected void onCallReleased(String callId) {
	}

	protected void onCallVideoRatioChanged(String callId, int width, int height) {
		// Zero or negative sizes are ignored, so the stored ratio always has positive terms.
		if (width > 0 && height > 0) {
			videoWidth = width;
			videoHeight = height;
		}
	}

	protected void onCallTypeChanged(String callId, CallType callType) {
		this.callType = callType;
	}

	/** A callback (two-way phone) call reports its state: cbState is the status code. */
	protected void onCallBack(int cbState, String selfPhone, String destPhone) {
		// The callback's state code becomes the reason and destPhone the result. The screen's own
		// callId is passed because the callback carries none.
		onCallStatus(cbState, callId, destPhone);
	}
}
