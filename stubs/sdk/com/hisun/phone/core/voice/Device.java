package com.hisun.phone.core.voice;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.CCP.phone.CameraCapbility;
import com.CCP.phone.CameraInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hisun/CCP VoIP SDK's Device (no registry serves the SDK). It keeps the calls and
 * the interphone in memory and reports their events to its DeviceListener on the main thread, as the
 * SDK does: makeCall gives proceeding, then alerting after 1 s and answered after 3 s; releaseCall
 * gives released. Only the members the app calls.
 */
public class Device {

	public enum CallType {
		VOICE, VIDEO
	}

	public enum Rotate {
		Rotate_Auto
	}

	private final DeviceListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, CallType> calls = new HashMap<String, CallType>();
	private int lastCall;
	private int lastInterphone;
	private boolean mute;
	private boolean loudSpeaker;
	private String selfPhoneNumber;
	private String interphone;

	public Device(DeviceListener listener) {
		this.listener = listener;
	}

	/**
	 * number is ignored, and the call always succeeds unless it is released first; the SDK dials
	 * the number and can report onMakeCallFailed.
	 */
	public String makeCall(CallType callType, final String number) {
		final String callId = "call-" + (++lastCall);
		calls.put(callId, callType);
		handler.post(new Runnable() {
			public void run() {
				listener.onCallProceeding(callId);
			}
		});
		handler.postDelayed(new Runnable() {
			public void run() {
				if (calls.containsKey(callId)) {
					listener.onCallAlerting(callId);
				}
			}
		}, 1000L);
		handler.postDelayed(new Runnable() {
			public void run() {
				if (calls.containsKey(callId)) {
					listener.onCallAnswered(callId);
				}
			}
		}, 3000L);
		return callId;
	}

	public void releaseCall(final String callId) {
		if (calls.remove(callId) != null) {
			handler.post(new Runnable() {
				public void run() {
					listener.onCallReleased(callId);
				}
			});
		}
	}

	/** Answers an incoming call that onIncomingCall announced. */
	public void acceptCall(final String callId) {
		handler.post(new Runnable() {
			public void run() {
				if (calls.containsKey(callId)) {
					listener.onCallAnswered(callId);
				}
			}
		});
	}

	/** Refuses an incoming call; it ends as released. */
	public void rejectCall(String callId) {
		releaseCall(callId);
	}

	/** Announces a call from caller, as the SDK does when the VoIP server rings this device. */
	public String receiveCall(final String caller, final CallType callType) {
		final String callId = "call-" + (++lastCall);
		calls.put(callId, callType);
		handler.post(new Runnable() {
			public void run() {
				listener.onIncomingCall(callId, caller, callType);
			}
		});
		return callId;
	}

	/**
	 * Empty in this stub, whereas the SDK sends the digit as a tone on the call.
	 */
	public void sendDTMF(String callId, char c) {
	}

	public int transferCall(final String callId, final String number) {
		if (!calls.containsKey(callId)) {
			return 1;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onTransferStateSucceed(callId, number);
			}
		});
		return 0;
	}

	public void setSelfPhoneNumber(String number) {
		this.selfPhoneNumber = number;
	}

	public boolean getMuteStatus() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public boolean getLoudsSpeakerStatus() {
		return loudSpeaker;
	}

	public void enableLoudsSpeaker(boolean enable) {
		this.loudSpeaker = enable;
	}

	public CallType getCallType(String callId) {
		return calls.get(callId);
	}

	public void updateCallType(final String callId, final CallType callType) {
		if (calls.containsKey(callId)) {
			calls.put(callId, callType);
		}
	}

	/**
	 * Camera choice is ignored, and no video is shown in the views passed below, unlike the SDK.
	 */
	public void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean force) {
	}

	public void setVideoView(SurfaceView remoteView, SurfaceView localView) {
	}

	/** Two cameras: 0 back, 1 front, each with two capture sizes. */
	public CameraInfo[] getCameraInfo() {
		// A fixed list here, not the device's actual cameras as the SDK reports them.
		CameraInfo[] cameras = new CameraInfo[2];
		for (int i = 0; i < cameras.length; i++) {
			cameras[i] = new CameraInfo();
			cameras[i].index = i;
			cameras[i].caps = new CameraCapbility[] { new CameraCapbility(240, 320), new CameraCapbility(480, 640) };
		}
		return cameras;
	}

	public void startInterphone(String[] members, String appId) {
		final String confNo = "interphone-" + (++lastInterphone);
		interphone = confNo;
		handler.post(new Runnable() {
			public void run() {
				listener.onInterphoneState(0, confNo);
			}
		});
	}

	public void joinInterphone(final String confNo) {
		interphone = confNo;
		handler.post(new Runnable() {
			public void run() {
				listener.onInterphoneState(confNo == null ? 1 : 0, confNo);
			}
		});
	}

	public void exitInterphone() {
		interphone = null;
	}

	public void controlMic(String confNo) {
		final int reason = interphone == null ? 1 : 0;
		handler.post(new Runnable() {
			public void run() {
				listener.onControlMicState(reason, selfPhoneNumber);
			}
		});
	}

	public void releaseMic(String confNo) {
		final int reason = interphone == null ? 1 : 0;
		handler.post(new Runnable() {
			public void run() {
				listener.onReleaseMicState(reason);
			}
		});
	}
}
