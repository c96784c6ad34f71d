/*
 * Places one outgoing voice call through the device held by VoipHelper, shows its progress, and
 * offers mute, speaker, hang-up and a DTMF dialpad while it runs. onCreate reads the phoneNumber,
 * voipNo, headUrl and callTimeLimit extras. It dials voipNo directly, or, when only a phone number
 * is given and callTimeLimit is above zero, dials that number in standard MDN form. Each device
 * callback first checks that its call id equals the stored callId, then updates the status text
 * and often posts finishTask on eventHandler after a delay. A failed direct VoIP call can be
 * released and redialed as a phone call, with autoCall marking that second attempt so it is not
 * retried.
 */
package com.zensavan.wifi.view.voip;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hisun.phone.core.voice.Device.CallType;
import com.hisun.phone.core.voice.DeviceListener.Reason;
import com.hisun.phone.core.voice.util.Log4Util;
import com.hisun.phone.core.voice.util.VoiceUtil;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.R;
import com.zensavan.wifi.util.ui.ImageLoadHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.image.CircularImage;

public class AudioCallOutActivity extends AudioVideoCallActivity implements View.OnClickListener {
	private String phoneNumber;
	private String headUrl;
	private String voipNumber;
	private Integer callTimeLimit;
	private TextView phoneNumberView;
	private TextView statusView;
	private ImageView callingIcon;
	private ImageView hangupButton;
	private CircularImage headImage;

	private boolean dialpadVisible;
	private LinearLayout dialpadLayout;
	/**
	 * True once the current call was dialed to the phone number; onCallFailed then only reports
	 * the failure instead of falling back again.
	 */
	private boolean autoCall;
	
	private ImageView dialpadToggle;
	private EditText dtmfInput;

	/**
	 * One shared instance is posted with a 3 s or 5 s delay from onCallStatus, onCallFailed and
	 * onCallReleased.
	 */
	final Runnable finishTask = new AudioCallFinishTask(this);

	/**
	 * Turns a key code into its character by feeding a key-down event to dtmfInput, then sends
	 * that character as DTMF on callId; nothing happens unless isCallReady() is true.
	 */
	private void sendDtmfKey(int keyCode) {
		if (isCallReady()) {
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
			// Clearing first leaves only the new character in the field, so index 0 below is the
			// key just pressed.
			dtmfInput.getText().clear();
			dtmfInput.onKeyDown(keyCode, keyEvent);

			String str = dtmfInput.getText().toString();
			VoipHelper.getInstance().getDevice().sendDTMF(callId, str.toCharArray()[0]);
		}
	}

	@Override
	protected final void onCallStatus(int reason, String callId, String result) {
		super.onCallStatus(reason, callId, result);
		Log4Util.d("CCPHelper", "[CallOutActivity] voip on callback status : " + reason);
		// Reason 170010 only updates the text. Any other status also schedules finishTask
		// after 5 s.
		if (reason == 170010) {
			statusView.setText(getString(R.string.voip_call_back_connect));
		} else {
			eventHandler.postDelayed(finishTask, 5000L);
			// Example: reason 121002 posts finishTask and then shows the voip_call_fail_no_cash
			// text; reason 0 shows voip_call_back_success.
			if (reason == 0)
				statusView.setText(getString(R.string.voip_call_back_success));
			else if (reason == 121002)
				statusView.setText(getString(R.string.voip_call_fail_no_cash));
			else
				statusView.setText(getString(R.string.voip_call_fail));
		}
	}

	boolean hasConnected = false;

	@Override
	protected final void onCallStarted(String callId) {
		super.onCallStarted(callId);
		// Callbacks for any other call id, such as a call already replaced by the fallback redial,
		// are ignored.
		if (callId != null && callId.equals(this.callId)) {
			this.phoneNumberView.setText(this.phoneNumber);
			this.statusView.setText(getString(R.string.calling_out));
		}
	}

	@Override
	protected final void onCallFailed(String callid, Reason reason) {
		super.onCallFailed(callid, reason);
		Log4Util.d("CCPHelper", "[CallOutActivity] voip on call makecall failed!!");
		// Only failures of the current call are handled, so a failure of a released earlier call
		// cannot start another fallback.
		if (callid == null || !callid.equals(this.callId)) {
			return;
		}
		try {
			// Failures that are shown to the user; any other failure of a direct VoIP call falls back to a phone call
			if ((autoCall) ||
					(reason == Reason.BUSY) || (reason == Reason.DECLINED) || (reason == Reason.UNKNOWN) ||
					(reason != Reason.NOTRESPONSE && 
							reason != Reason.OTHERVERSIONNOTSUPPORT && 
							reason != Reason.NOTFOUND && (
									(reason == Reason.AUTHADDRESSFAILED) || 
									(reason == Reason.MAINACCOUNTPAYMENT) || 
									(reason == Reason.MAINACCOUNTINVALID) || 
									(reason == Reason.CALLERSAMECALLED) || 
									(reason == Reason.SUBACCOUNTPAYMENT)))) {
				// Whenever the failure is reported, the screen closes through finishTask 3 s
				// later, whatever text is chosen below.
				this.eventHandler.postDelayed(this.finishTask, 3000L);
				if ( (reason == Reason.DECLINED) || (reason == Reason.BUSY) ) {
					this.statusView.setText(getString(R.string.voip_calling_refuse));
				} else if (reason == Reason.CALLMISSED) {
					this.statusView.setText(getString(R.string.voip_calling_timeout));
				} else if (reason == Reason.MAINACCOUNTPAYMENT) {
					this.statusView.setText(getString(R.string.voip_call_fail_no_cash));
				} else if (reason == Reason.UNKNOWN) {
					this.statusView.setText(getString(R.string.voip_calling_finish));
				} else if (reason == Reason.NOTRESPONSE) {
					this.statusView.setText(getString(R.string.voip_call_fail));
				} else if (reason == Reason.VERSIONNOTSUPPORT) {
					this.statusView.setText(getString(R.string.str_voip_not_support));
				} else if (reason == Reason.OTHERVERSIONNOTSUPPORT) {
					this.statusView.setText(getString(R.string.str_other_voip_not_support));
				} else if (reason == Reason.AUTHADDRESSFAILED) {
					this.statusView.setText(getString(R.string.voip_call_fail_connection_failed_auth));
				} else if (reason == Reason.MAINACCOUNTPAYMENT) {
					this.statusView.setText(getString(R.string.voip_call_fail_no_pay_account));
				} else if (reason == Reason.MAINACCOUNTINVALID) {
					this.statusView.setText(getString(R.string.voip_call_fail_not_find_appid));
				} else if (reason == Reason.CALLERSAMECALLED) {
					this.statusView.setText(getString(R.string.voip_call_fail_not_online_only_call));
				} else if (reason == Reason.SUBACCOUNTPAYMENT) {
					this.statusView.setText(getString(R.string.voip_call_auth_failed));
				} else {
					this.statusView.setText(getString(R.string.voip_calling_network_instability));
				}
			} else if ((this.callId != null) && (isCallReady())) {
				VoipHelper.getInstance().getDevice().releaseCall(this.callId);
				if (callTimeLimit > 0) {
					// Set before dialing so that a failure of the redialed call takes the
					// reporting branch above.
					autoCall = true;
					this.statusView.setText(R.string.calling_out);
					VoipHelper.getInstance().getDevice().setSelfPhoneNumber(AppContext.getInstance().phone);
					// Replacing callId makes later callbacks match the new call only.
					this.callId = VoipHelper.getInstance().getDevice().makeCall(CallType.VOICE, VoiceUtil.getStandardMDN(phoneNumber));
				} else {
					// With no call time left, the user gets a dialog instead of a redial.
					new AlertDialogBuilder(this).setTitle(R.string.hint).setMessage(getString(R.string.landing_call_failure))
							.setPositiveButton(getString(R.string.ok), new AudioCallDismissListener(this)).create().show();
				}
			}
		} catch (Exception e) {
			Log.e("", "", e);
		} finally {
			// Runs on every path, including the early-return-free paths and exceptions, so a
			// failed call is never treated as connected.
			this.connected = false;
		}
	}

	@Override
	protected final void onCallProceeding(String callId) {
		super.onCallProceeding(callId);
		Log4Util.d("CCPHelper", "[CallOutActivity] voip on call proceeding!!");
		if (callId != null && callId.equals(this.callId)) {
			// Runs only for the current call; updateCallUi comes from the superclass.
			updateCallUi();
		}
	}

	private Chronometer callTimer;

	@Override
	protected final void onCallConnected(String callId) {
		super.onCallConnected(callId);
		if ((callId != null) && (callId.equals(this.callId))) {
			// In this class connected is set true only here; onCallReleased uses it to choose
			// between a delayed and an immediate finish.
			this.connected = true;
			// The dialpad toggle gets its listener only here, after dialpadLayout is looked up
			// just below, so onClick never toggles the dialpad before a call connects.
			this.dialpadToggle.setOnClickListener(this);

			this.dialpadLayout = ((LinearLayout) findViewById(R.id.dialpad_layout));
			this.dialpadLayout.setVisibility(View.GONE);

			// Digit, star and hash keys are wired only once connected, so DTMF can be sent only
			// during a live call.
			findViewById(R.id.dialpad_0).setOnClickListener(this);
			findViewById(R.id.dialpad_1).setOnClickListener(this);
			findViewById(R.id.dialpad_2).setOnClickListener(this);
			findViewById(R.id.dialpad_3).setOnClickListener(this);
			findViewById(R.id.dialpad_4).setOnClickListener(this);
			findViewById(R.id.dialpad_5).setOnClickListener(this);
			findViewById(R.id.dialpad_6).setOnClickListener(this);
			findViewById(R.id.dialpad_7).setOnClickListener(this);
			findViewById(R.id.dialpad_8).setOnClickListener(this);
			findViewById(R.id.dialpad_9).setOnClickListener(this);

			findViewById(R.id.dialpad_asterisk).setOnClickListener(this);

			findViewById(R.id.dialpad_hash).setOnClickListener(this);
			
			updateCallUi();
			this.statusView.setVisibility(View.INVISIBLE);
			this.callingIcon.setVisibility(View.VISIBLE);
			this.callTimer = ((Chronometer) findViewById(R.id.call_timer));
			// The base is the connect moment, so the chronometer shows talk time rather than
			// ringing time.
			this.callTimer.setBase(SystemClock.elapsedRealtime());
			this.callTimer.start();
			this.callTimer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onCallReleased(String callId) {
		super.onCallReleased(callId);
		Log4Util.d("CCPHelper", "[CallOutActivity] voip on call released!!");
		if (callId != null && callId.equals(this.callId)) {
			try {
				// Within this class, connected is true only after onCallConnected has created
				// callTimer, so the timer calls below have a timer to act on.
				if (this.connected) {
					this.statusView.setVisibility(View.VISIBLE);
					this.callingIcon.setVisibility(View.INVISIBLE);
					this.callTimer.setVisibility(View.INVISIBLE);
					this.callTimer.stop();
					this.statusView.setText(R.string.voip_calling_finish);
					this.eventHandler.postDelayed(this.finishTask, 3000L);
				} else {
					finish();
				}
			} catch (Exception e) {
				Log.e("", "", e);
			} finally {
				this.connected = false;
			}
		}
	}

	@Override
	protected final void hangUp() {
		super.hangUp();
		try {
			if ((this.callId != null) && (isCallReady())) {
				VoipHelper.getInstance().getDevice().releaseCall(this.callId);
			}
			getHandler().postDelayed(new AudioCallTimeoutTask(this), 1000L);
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log4Util.d("CCPHelper", "[SelectVoiceActivity] onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + intent);
		switch (requestCode) {				
		case 110:
			if (resultCode != RESULT_OK) {
				Log4Util.d("CCPHelper", "[SelectVoiceActivity] onActivityResult: bail due to resultCode=" + resultCode);
				return;
			}	
			break;
		default:
			if (intent == null) {
				return;
			}
			break;
		}
		String content = "";
		if (intent.hasExtra("VOIP_CALL_NUMNBER")) {
			Bundle b = intent.getExtras();
			if (b != null) {
				content = b.getString("VOIP_CALL_NUMNBER");
			}
		}
		
		if (callId != null) {
			int ret = transferCall(callId, content);
			// Any non-zero return from transferCall counts as a failed transfer and shows a toast.
			if (ret != 0) {
				Toast.makeText(getApplicationContext(), "呼转发起失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			// With no current call id there is nothing to transfer, so only a toast is shown.
			Toast.makeText(getApplicationContext(), "通话已经不存在", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hangup_btn:
			hangUp();
			break;
		case R.id.dialpad_toggle:
			// The flag and the view are kept in step: visible shows the open icon, hidden shows
			// the closed icon.
			this.dialpadVisible = (!this.dialpadVisible);
			if (this.dialpadVisible) {
				this.dialpadLayout.setVisibility(View.VISIBLE);
				this.dialpadToggle.setImageResource(R.drawable.voip_dialpad_open);
			} else {
				this.dialpadLayout.setVisibility(View.GONE);
				this.dialpadToggle.setImageResource(R.drawable.voip_dialpad_closed);
			}
			break;
		case R.id.mute_btn:
			toggleMute();
			break;
		// Each dialpad button maps to the matching KeyEvent key code, which sendDtmfKey turns into
		// the DTMF character.
		case R.id.dialpad_1:
			sendDtmfKey(KeyEvent.KEYCODE_1);
			break;

		case R.id.dialpad_2:
			sendDtmfKey(KeyEvent.KEYCODE_2);
			break;

		case R.id.dialpad_3:
			sendDtmfKey(KeyEvent.KEYCODE_3);
			break;

		case R.id.dialpad_4:
			sendDtmfKey(KeyEvent.KEYCODE_4);
			break;

		case R.id.dialpad_5:
			sendDtmfKey(KeyEvent.KEYCODE_5);
			break;

		case R.id.dialpad_6:
			sendDtmfKey(KeyEvent.KEYCODE_6);
			break;

		case R.id.dialpad_7:
			sendDtmfKey(KeyEvent.KEYCODE_7);
			break;

		case R.id.dialpad_8:
			sendDtmfKey(KeyEvent.KEYCODE_8);
			break;

		case R.id.dialpad_9:
			sendDtmfKey(KeyEvent.KEYCODE_9);
			break;

		case R.id.dialpad_asterisk:
			sendDtmfKey(KeyEvent.KEYCODE_STAR);
			break;

		case R.id.dialpad_0:
			sendDtmfKey(KeyEvent.KEYCODE_0);
			break;

		case R.id.dialpad_hash:
			sendDtmfKey(KeyEvent.KEYCODE_POUND);
			break;

		case R.id.loudspeaker:
			toggleSpeaker();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_call_out);
		this.dialpadVisible = false;
		this.videoCall = false;
		this.callType = CallType.VOICE; // audio call
		// initViews and initData run before the views below are looked up.
		initViews();
		
		initData();
		
		this.dtmfInput = ((EditText) findViewById(R.id.call_phone_number));

		this.callingIcon = ((ImageView) findViewById(R.id.call_in_icon));
		this.phoneNumberView = ((TextView) findViewById(R.id.call_user_number));
		this.statusView = ((TextView) findViewById(R.id.call_status));
		this.headImage = (CircularImage) findViewById(R.id.call_head);

		this.muteButton = ((ImageView) findViewById(R.id.mute_btn));
		this.dialpadToggle = ((ImageView) findViewById(R.id.dialpad_toggle));
		this.speakerButton = ((ImageView) findViewById(R.id.loudspeaker));
		this.hangupButton = ((ImageView) findViewById(R.id.hangup_btn));
		// When the device is ready, the mute and speaker flags are read from it; otherwise they
		// keep their inherited values.
		if (isCallReady()) {
			this.muted = VoipHelper.getInstance().getDevice().getMuteStatus();
			if (this.muted)
				this.muteButton.setImageResource(R.drawable.voip_mute_on);
			else
				this.muteButton.setImageResource(R.drawable.voip_mute_off);
			this.loudspeakerOn = VoipHelper.getInstance().getDevice().getLoudsSpeakerStatus();
			if (this.loudspeakerOn)
				this.speakerButton.setImageResource(R.drawable.voip_speaker_on);
			else
				this.speakerButton.setImageResource(R.drawable.voip_speaker_off);
		}
		// Sets the icons again from the flags, which covers the case where the device was not
		// ready above.
		this.muteButton.setImageResource(this.muted ? R.drawable.voip_mute_on : R.drawable.voip_mute_off);
		this.dialpadToggle.setImageResource(R.drawable.voip_dialpad_closed);
		this.speakerButton.setImageResource(this.loudspeakerOn ? R.drawable.voip_speaker_on : R.drawable.voip_speaker_off);

		this.muteButton.setOnClickListener(this);
		this.speakerButton.setOnClickListener(this);
		this.hangupButton.setOnClickListener(this);

		this.phoneNumber = getIntent().getStringExtra("phoneNumber");
		this.voipNumber = getIntent().getStringExtra("voipNo");
		this.headUrl = getIntent().getStringExtra("headUrl");
		// A missing extra gives 0, which rules out dialing the phone number both here and in the
		// onCallFailed fallback.
		this.callTimeLimit = getIntent().getIntExtra("callTimeLimit", 0);
		if (this.phoneNumber != null)
			this.phoneNumberView.setText(this.phoneNumber);
		if (this.headUrl != null) {
			// The URL is loaded only when given; with no URL the head image keeps its layout
			// default.
			ImageLoadHelper.display(this.headImage, this.headUrl, 16384);
		}

		if (this.phoneNumber != null) {
			this.statusView.setText(getString(R.string.calling_out));
		}
		
		
		// A voipNo dials directly with autoCall false, allowing one phone-number fallback. With
		// only phoneNumber, the call is dialed only when callTimeLimit is above 0; otherwise a
		// dialog is shown. With neither value, no call is made.
		if (this.voipNumber == null){
			if (phoneNumber != null) {
				if (this.callTimeLimit <= 0) {
					new AlertDialogBuilder(this).setTitle(R.string.hint).setMessage(getString(R.string.landing_call_failure))
							.setPositiveButton(getString(R.string.ok), new AudioCallOkListener(this)).create().show();
				} else {
					autoCall = true;
					// The own phone number is set on the device before each makeCall, here and in
					// the onCallFailed fallback.
					VoipHelper.getInstance().getDevice().setSelfPhoneNumber(AppContext.getInstance().phone);
					callId = VoipHelper.getInstance().getDevice().makeCall(CallType.VOICE, VoiceUtil.getStandardMDN(phoneNumber));
				}
			}
		} else {
			autoCall = false;
			VoipHelper.getInstance().getDevice().setSelfPhoneNumber(AppContext.getInstance().phone);
			this.callId = VoipHelper.getInstance().getDevice().makeCall(CallType.VOICE, voipNumber);
		}
		registerActions(new String[] { "com.zensavan.chat.INTENT_P2P_ENABLED" });
	}

	@Override
	protected void onDestroy() {
		if (isCallReady()) {
			if (this.muted)
				VoipHelper.getInstance().getDevice().setMute(!this.muted);
			if (this.loudspeakerOn)
				VoipHelper.getInstance().getDevice().enableLoudsSpeaker(!this.loudspeakerOn);
		}
		releaseResources();
		if (this.eventHandler != null)
			this.eventHandler = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is consumed, so the screen cannot be left with the back key; it closes through
		// hang-up or the call callbacks.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

}
