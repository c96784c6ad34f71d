/*
 * Screen for an outgoing video call. onCreate reads the phone number, VoIP number, avatar URL and
 * time limit from the Intent, binds the video surface and applies camera capabilities. When a VoIP
 * number is present, it places a video call and keeps its id. Inherited call callbacks act only
 * when their call id matches that id: an answer swaps the waiting frame for a running chronometer,
 * and a failure or release shows a status text before a delayed finish. isConnected is set on
 * answer, cleared on failure or release, and checked by hangUp to decide whether to finish at
 * once.
 */
package com.zensavan.wifi.view.voip;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CCP.phone.CameraInfo;
import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.Device.CallType;
import com.hisun.phone.core.voice.DeviceListener;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.image.CircularImage;

public class VideoCallOutActivity extends AudioVideoCallActivity implements
		View.OnClickListener {
	private SurfaceView videoView;
	private ImageView voiceAvatarView;
	private TextView phoneNumberView;
	private CircularImage avatarImage;
	private TextView statusText;
	private Chronometer callTimer;
	private ImageView switchCallTypeButton;
	private ImageView speakerButton;
	private ImageView switchCameraButton;
	private ImageView closeButton;
	private ImageView hangupButton;
	private String phoneNumber;
	private String headUrl;
	private Integer callTimeLimit;
	/**
	 * Id returned by makeCall. It stays null when no voipNo was supplied; then every id check
	 * below fails and hangUp skips releaseCall.
	 */
	private String callId;
	/**
	 * Last stream size reported for this call, stored only while callType is VIDEO.
	 */
	private int videoWidth;
	private int videoHeight;
	private String voipNo;
	/**
	 * Camera list from the device. It stays null without a device, and cameraCount then remains 0.
	 */
	CameraInfo[] cameras;
	int cameraCount;
	/**
	 * A single shared instance, so removeCallbacks can cancel exactly the task that postDelayed
	 * queued.
	 */
	final Runnable finishTask = new VideoCallFinishTask(this);

	@Override
	protected final void onCallAlerting(String callId) {
		super.onCallAlerting(callId);
		// Events for other calls are ignored, and a null id never matches.
		if (callId != null && callId.equals(this.callId)) {
			statusText.setText(getString(R.string.calling_out));
		}
	}

	@Override
	protected final void onCallVideoRatioChanged(String callId, int videoWidth, int videoHeight) {
		super.onCallVideoRatioChanged(callId, videoWidth, videoHeight);
		// Size reports are ignored while the call is voice only.
		if(callType == CallType.VIDEO){
			try {
				this.videoWidth = videoWidth;
				this.videoHeight = videoHeight;
				
				if (videoView != null) {
					// The surface buffer takes the stream size, while the layout uses
					// getVideoViewSize as [width, height]. Any exception is logged rather than
					// thrown.
					videoView.getHolder().setFixedSize(this.videoWidth, this.videoHeight);
					int[] size = getVideoViewSize();
					ViewGroup.LayoutParams lp = videoView.getLayoutParams();
					lp.width = size[0];
					lp.height = size[1];
				
					videoView.setLayoutParams(lp);
					videoView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("onCallVideoRatioChanged", "", e);
			}
		}
	}

	@Override
	protected final void onCallTypeChanged(String callId, CallType callType) {
		super.onCallTypeChanged(callId, callType);
		// Unlike the other callbacks, this one does not compare callId. Video hides the avatar and
		// clears the surface background; voice shows the avatar over a placeholder drawable.
		// Nothing changes without a device.
		if (hasDevice()) {
			if (callType == CallType.VIDEO) {
				voiceAvatarView.setVisibility(View.GONE);
				videoView.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
			} else if (callType == CallType.VOICE) {
				voiceAvatarView.setVisibility(View.VISIBLE);
				videoView.setBackgroundResource(R.drawable.video_voice_background);
			}
		}
	}

	@Override
	protected final void onCallFailed(String callId, DeviceListener.Reason reason) {
		super.onCallFailed(callId, reason);
		if (callId != null && callId.equals(this.callId)) {
			try {
				videoContainer.removeAllViews();
				videoContainer.setVisibility(View.GONE);
				// The finish is scheduled first and then cancelled for DECLINED or BUSY. Those two
				// reasons leave the screen open with the end text, and every other reason closes
				// it after 3 s.
				callHandler.postDelayed(finishTask, 3000);
				if (reason == DeviceListener.Reason.DECLINED
						|| reason == DeviceListener.Reason.BUSY) {
					callHandler.removeCallbacks(finishTask);
					statusText.setText(getString(R.string.str_video_call_end));
				} else if (reason == DeviceListener.Reason.CALLMISSED) {
					statusText.setText(getString(R.string.voip_calling_timeout));
				} else if (reason == DeviceListener.Reason.MAINACCOUNTPAYMENT) {
					statusText.setText(getString(R.string.voip_call_fail_no_cash));
				} else if (reason == DeviceListener.Reason.UNKNOWN) {
					statusText.setText(getString(R.string.voip_calling_finish));
				} else if (reason == DeviceListener.Reason.NOTRESPONSE) {
					statusText.setText(getString(R.string.voip_call_fail));
				} else if (reason == DeviceListener.Reason.VERSIONNOTSUPPORT) {
					statusText.setText(getString(R.string.str_video_not_support));
				} else if (reason == DeviceListener.Reason.OTHERVERSIONNOTSUPPORT) {
					statusText.setText(getString(R.string.str_other_voip_not_support));
				} else if (reason == DeviceListener.Reason.AUTHADDRESSFAILED) {
					statusText.setText(getString(R.string.voip_call_fail_connection_failed_auth));
				} else if (reason == DeviceListener.Reason.MAINACCOUNTPAYMENT) {
					statusText.setText(getString(R.string.voip_call_fail_no_pay_account));
				} else if (reason == DeviceListener.Reason.MAINACCOUNTINVALID) {
					statusText.setText(getString(R.string.voip_call_fail_not_find_appid));
				} else if (reason == DeviceListener.Reason.CALLERSAMECALLED) {
					statusText.setText(getString(R.string.voip_call_fail_not_online_only_call));
				} else if (reason == DeviceListener.Reason.SUBACCOUNTPAYMENT) {
					statusText.setText(getString(R.string.voip_call_auth_failed));
				} else {
					statusText.setText(getString(R.string.voip_calling_network_instability));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finally clears isConnected even if a view call threw, so a later hangUp finishes
				// immediately.
				isConnected = false;
			}
		}
	}

	@Override
	protected final void onCallProceeding(String callId) {
		super.onCallProceeding(callId);
		if (callId != null && callId.equals(this.callId)) {

		}
	}

	@Override
	protected final void onCallAnswered(String callId) {
		super.onCallAnswered(callId);
		if (callId != null && callId.equals(this.callId)) {
			// Guards against repeated answer events restarting the chronometer.
			if (isConnected == false) {
				isConnected = true;
				
				
				// 切换来电状态：通话状态.
				View answeredFrame = findViewById(R.id.answered_frame);
				View waitingStatusFrame = findViewById(R.id.waiting_status_frame);
				
				// 设置通话状态
				callTimer = (Chronometer) findViewById(R.id.chronometer_answered);
				// The base is set to now, so the chronometer counts from zero at answer time.
				callTimer.setBase(SystemClock.elapsedRealtime());
				// 开始计时
				callTimer.start();
				
				answeredFrame.setVisibility(View.VISIBLE);
				waitingStatusFrame.setVisibility(View.GONE);
				
			}
		}
	}

	@Override
	protected final void onCallReleased(String callId) {
		super.onCallReleased(callId);
		if (callId != null && callId.equals(this.callId)) {
			try {
				statusText.setText(R.string.voip_calling_finish);
				// The finished text stays visible for 3 s before finishTask closes the screen.
				callHandler.postDelayed(finishTask, 3000);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isConnected = false;
			}
		}
	}

	@Override
	protected final void hangUp() {
		super.hangUp();
		try {
			// Releases only a call that was placed and only while a device exists; errors are
			// printed, not rethrown.
			if (this.callId != null && hasDevice()) {
				VoipHelper.getInstance().getDevice().releaseCall(this.callId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A connected call is not finished here; closing is left to onCallReleased's delayed
		// finish.
		if (!isConnected) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.multi_btn:
			if (hasDevice()) {
				// The toggle is based on the device's current type for this call. The view is
				// updated before the device is asked to switch.
				if (VoipHelper.getInstance().getDevice().getCallType(callId) == CallType.VOICE) {
					voiceAvatarView.setVisibility(View.GONE);
					videoView.setBackgroundColor(getResources().getColor(
							android.R.color.transparent));
					VoipHelper.getInstance().getDevice().updateCallType(callId, CallType.VIDEO);
				} else {
					voiceAvatarView.setVisibility(View.VISIBLE);
					videoView.setBackgroundResource(R.drawable.video_voice_background);
					VoipHelper.getInstance().getDevice()
					.updateCallType(callId, CallType.VOICE);
				}
			}
			break;
		case R.id.switch_camera_btn:
			// With no cameras nothing happens, and with one camera the camera_alert dialog is
			// shown. Otherwise the index cycles, e.g. with 2 cameras 0 becomes 1 and 1 becomes 0.
			if ((cameras == null) || (cameraCount == 0)) {
				return;
			} else if (cameraCount == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.camera_alert))
						.setNeutralButton(R.string.dialog_alert_close, null);
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				currentCamera = (currentCamera + 1) % cameraCount;
				applyCameraCaps(cameras[currentCamera].caps);
				if (hasDevice()) {
					VoipHelper.getInstance().getDevice()
							.selectCamera(currentCamera, capabilityIndex, 15,
									Device.Rotate.Rotate_Auto, false);
					if (currentCamera == 1) {// 1 表示前置
						cameraFacing = 1;
						ToastHelper.show(R.string.camera_switch_front);
					} else {
						cameraFacing = 0;
						ToastHelper.show(R.string.camera_switch_back);
					}
				}
			}
			break;
		case R.id.close_btn:
		case R.id.hungup_btn:
			hangUp();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_video_call_out);
		
		isIncomingCall = false;
		callType = CallType.VIDEO;
		setupCall();
		setupWindow();

		View answeredFrame = findViewById(R.id.answered_frame);
		View waitingStatusFrame = findViewById(R.id.waiting_status_frame);
		
		// Starts in the waiting state; onCallAnswered later swaps the two frames.
		answeredFrame.setVisibility(View.GONE);
		waitingStatusFrame.setVisibility(View.VISIBLE);
		
		voiceAvatarView = (ImageView) findViewById(R.id.user_icon_avatar);
		videoContainer = (RelativeLayout) findViewById(R.id.container_ly);
		phoneNumberView = (TextView) findViewById(R.id.contact_name_in);
		statusText = (TextView) findViewById(R.id.call_status);
		avatarImage = (CircularImage) findViewById(R.id.videocall_my_avatar);
		closeButton = (ImageView) findViewById(R.id.close_btn);
		videoView = (SurfaceView) findViewById(R.id.videocall_cr_video);
		switchCallTypeButton = (ImageView) findViewById(R.id.multi_btn);
		speakerButton = (ImageView) findViewById(R.id.speaker_btn);
		switchCameraButton = (ImageView) findViewById(R.id.switch_camera_btn);
		hangupButton = (ImageView) findViewById(R.id.hungup_btn);
		
		videoView.getHolder().setFixedSize(240, 320);//设置分辨率
		// The speaker button is hidden but still gets a click listener, which onClick ignores
		// because it has no case for it.
		speakerButton.setVisibility(View.GONE);
		
		closeButton.setOnClickListener(this);
		switchCallTypeButton.setOnClickListener(this);
		speakerButton.setOnClickListener(this);
		switchCameraButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		
		videoView.getHolder().setFixedSize(240, 320);//设置分辨率
		if(hasDevice()){
			VoipHelper.getInstance().getDevice().setVideoView(videoView, null);
		}
		updateVideoConfig();
		/* 接受外部传入的参数 */
		this.phoneNumber = getIntent().getStringExtra("phoneNumber");
		this.voipNo = getIntent().getStringExtra("voipNo");
		this.headUrl = getIntent().getStringExtra("headUrl");
		// Defaults to 0 when the extra is absent.
		callTimeLimit = getIntent().getIntExtra("callTimeLimit", 0);
		
		// Missing extras leave the layout's default name text and avatar.
		if (phoneNumber != null) {
			phoneNumberView.setText(phoneNumber);
		}
		if (headUrl != null) {
			ImageLoadHelper.loadImage(avatarImage, headUrl, 16384);
		}
		
		if (hasDevice()){
			cameras = VoipHelper.getInstance().getDevice().getCameraInfo();
		}
		
		// Without a device cameras stays null, so cameraCount stays 0 and the loop below does
		// nothing.
		if(cameras != null){
			cameraCount = cameras.length;
		}
		for (int i = 0; i < cameraCount; i++) {
			if (cameras[i].index == 1) { // 1 表示前置
				// For a camera whose index field is 1, cameraFacing takes its array position and
				// its capabilities are applied. If several match, the last one wins.
				cameraFacing = i;
				applyCameraCaps(cameras[i].caps);
			}
		}
		// Runs again now that the chosen camera's capabilities have been applied.
		updateVideoConfig();
		// Without a voipNo no call is placed and callId stays null.
		if(voipNo != null){
			VoipHelper.getInstance().getDevice().setSelfPhoneNumber(AppContext.getInstance().phone);
			callId = VoipHelper.getInstance().getDevice().makeCall(CallType.VIDEO , voipNo);
		}
		
		// Subscribes to the single action through the inherited registerActions.
		registerActions(new String[]{"com.zensavan.chat.INTENT_P2P_ENABLED"});
		
	}

	@Override
	protected void onDestroy() {
		// The inherited cleanUp runs first, then the framework teardown.
		cleanUp();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A fresh Back press is consumed so it does not leave the call screen. Key repeats and
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
