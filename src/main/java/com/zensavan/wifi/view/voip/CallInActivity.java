/*
 * Reads callId, caller and callType from the starting intent and binds to device events through
 * initData, then sends a caller lookup. Tapping answer only calls acceptCall. The answered event
 * then reaches onCallConnected, which hides the answer control and starts the timer. Refuse and
 * Back both go through hangUp. On release, CallInFinishTask is posted on the event handler one
 * second later.
 */
package com.zensavan.wifi.view.voip;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.hisun.phone.core.voice.Device.CallType;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.http.model.voip.CallerInfoRequest;
import com.zensavan.wifi.net.http.task.voip.GetCallerInfoTask;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.view.common.AppContext;

/**
 * Incoming call screen, started by VoipHelper when the device rings. It shows the caller (looked up
 * on the server through CallInHandler), and answers or refuses; after the call ends it closes.
 */
public class CallInActivity extends AudioVideoCallActivity implements View.OnClickListener {
	/**
	 * True only between onResume and onPause.
	 */
	boolean active;
	private TextView numberView;
	private TextView statusView;
	private ImageView headView;
	private ImageView answerButton;
	private Chronometer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_in);
		isIncomingCall = true;
		callId = getIntent().getStringExtra("callId");
		String caller = getIntent().getStringExtra("caller");
		String type = getIntent().getStringExtra("callType");
		// A missing extra means a voice call. A name that is not a CallType makes valueOf throw
		// IllegalArgumentException.
		callType = type == null ? CallType.VOICE : CallType.valueOf(type);
		videoCall = callType == CallType.VIDEO;
		initViews();
		initData();

		numberView = (TextView) findViewById(R.id.call_in_number);
		statusView = (TextView) findViewById(R.id.call_in_status);
		headView = (ImageView) findViewById(R.id.call_in_head);
		timer = (Chronometer) findViewById(R.id.call_in_timer);
		answerButton = (ImageView) findViewById(R.id.call_in_answer);
		muteButton = (ImageView) findViewById(R.id.call_in_mute);
		// Published as callActionButton so the event handler can enable mute once the call is
		// answered. It stays disabled until then.
		callActionButton = muteButton;
		muteButton.setEnabled(false);
		answerButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		findViewById(R.id.call_in_refuse).setOnClickListener(this);
		numberView.setText(caller);
		statusView.setText(videoCall ? R.string.call_in_video : R.string.call_in_voice);
		updateCallUi();

		CallerInfoRequest request = new CallerInfoRequest();
		request.userId = AppContext.getInstance().userId;
		request.voipNo = caller;
		RequestSender.send(new GetCallerInfoTask(request), new CallInHandler(this), 10, -10);
	}

	/** Shows the caller as the server knows them. */
	void showCallerInfo(String voipNo, String headUrl) {
		if (voipNo != null) {
			numberView.setText(voipNo);
		}
		if (headUrl != null) {
			ImageLoadHelper.loadImage(headView, headUrl, 16384);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_in_answer:
			// The screen does not change here. It waits for the answered event to arrive.
			VoipHelper.getInstance().getDevice().acceptCall(callId);
			break;
		case R.id.call_in_refuse:
			hangUp();
			break;
		case R.id.call_in_mute:
			toggleMute();
			break;
		}
	}

	@Override
	protected void hangUp() {
		// isConnected decides between releasing an answered call and rejecting a ringing one. With
		// no callId, nothing is sent.
		if (callId != null && isConnected) {
			VoipHelper.getInstance().getDevice().releaseCall(callId);
		} else if (callId != null) {
			VoipHelper.getInstance().getDevice().rejectCall(callId);
		}
	}

	@Override
	protected void onCallConnected(String callId) {
		// Events for other call ids, and a repeated answered event, are ignored, so the timer
		// starts once, from the moment of answer.
		if (callId != null && callId.equals(this.callId) && !isConnected) {
			isConnected = true;
			answerButton.setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.setVisibility(View.VISIBLE);
			timer.start();
		}
	}

	@Override
	protected void onCallReleased(String callId) {
		if (callId != null && callId.equals(this.callId)) {
			isConnected = false;
			timer.stop();
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(R.string.voip_calling_finish);
			answerButton.setVisibility(View.GONE);
			// Posted on eventHandler, whose queue releaseResources clears. If the screen is
			// destroyed first, the delayed task never runs.
			eventHandler.postDelayed(new CallInFinishTask(this), 1000L);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		active = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unmutes the device on exit so a mute set during this call does not carry into the next
		// one.
		if (muted && hasDevice()) {
			VoipHelper.getInstance().getDevice().setMute(false);
		}
		releaseResources();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back refuses or ends the call rather than leaving it running without a screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hangUp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
