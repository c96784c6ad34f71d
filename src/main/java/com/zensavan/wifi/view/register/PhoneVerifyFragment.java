/*
 * Verifies the phone with a code before the password step. A 30-second timer starts with the view
 * and again after each successful send, keeping both send buttons disabled until it ends. A
 * content observer on the SMS provider, registered in onCreate and unregistered in onDestroy,
 * pings a handler that calls readSmsCode. readSmsCode fills the code field from a matching recent
 * SMS and stops the timer. The next button sends the entered code for checking, and on success the
 * activity is asked to show step 2 with the same mode, phone, code and country number.
 */
package com.zensavan.wifi.view.register;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.code.VoiceCodeRequest;
import com.zensavan.wifi.net.api.model.code.VerifyCodeRequest;
import com.zensavan.wifi.net.api.model.code.SmsCodeRequest;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.code.SendSmsCodeTask;
import com.zensavan.wifi.net.api.request.code.SendVoiceCodeTask;
import com.zensavan.wifi.net.api.request.code.VerifyCodeTask;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneVerifyFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
	private EditText codeInput;
	/**
	 * Package-visible so that SendCodeTimer can restyle both buttons on each tick and when it
	 * finishes.
	 */
	Button resendButton;
	Button getCodeButton;
	/**
	 * A value of 1 sets type 1 on every request here and any other value sets type 2; it is also
	 * passed on to the next step.
	 */
	int mode;
	private LoadingDialog progressDialog;
	private String phone;
	/**
	 * Replaced from the arguments in onCreateView, and again by the typed code when next is
	 * pressed.
	 */
	private String checkCode = "tm";
	private String countryNo = "86";
	private SmsObserver smsObserver;
	/**
	 * The whole SMS provider; the observer watches it and readSmsCode queries it.
	 */
	private Uri smsUri = Uri.parse("content://sms/");
	/**
	 * Shared by view setup, the send callbacks, readSmsCode and onDestroy; onDestroy sets it to
	 * null and it is not rebuilt.
	 */
	CountDownTimer timer = new SendCodeTimer(this);
	/**
	 * SmsHandler calls the no-argument Handler constructor, so it binds to the looper of the
	 * thread that builds the fragment, and readSmsCode runs there.
	 */
	Handler handler = new SmsHandler(this);
	/**
	 * Gives both send buttons back their enabled, untimed look, the same one
	 * SendCodeTimer.onFinish sets; it is used when a send fails.
	 */
	private void resetButtons() {
		getCodeButton.setTextColor(getActivity().getResources().getColor(R.color.orange));
		getCodeButton.setText(getActivity().getString(R.string.get_code));
		getCodeButton.setEnabled(true);
		resendButton.setTextColor(getActivity().getResources().getColor(R.color.orange));
		resendButton.setText(getActivity().getString(R.string.re_get_code));
		resendButton.setEnabled(true);
	}

	public static PhoneVerifyFragment newInstance(int pageTag, String phone, String checkCode, String countryNo) {
		PhoneVerifyFragment phoneVerifyFragment = new PhoneVerifyFragment();
		Bundle args = new Bundle();
		args.putInt("section_tag", pageTag);
		args.putString("section_phone", phone);
		args.putString("section_check", checkCode);
		args.putString("section_country_no", countryNo);
		phoneVerifyFragment.setArguments(args);
		return phoneVerifyFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The observer is built with this fragment's handler, so change notices are delivered
		// through that handler.
		smsObserver = new SmsObserver(this, this.handler);
		// notifyForDescendants is true, so changes under any child uri of the SMS root also
		// trigger the observer.
		this.getActivity().getContentResolver().registerContentObserver(smsUri, true, smsObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.phone_verification_layout, container, false);
		mode = this.getArguments().getInt("section_tag");
		phone = this.getArguments().getString("section_phone");
		checkCode = this.getArguments().getString("section_check");
		countryNo = this.getArguments().getString("section_country_no");
		codeInput = (EditText)rootView.findViewById(R.id.pv_code_text);
		resendButton = (Button)rootView.findViewById(R.id.pv_btn_re_get_code);
		TextView next = (TextView)rootView.findViewById(R.id.pv_next);
		resendButton.setOnClickListener(this);
		next.setOnClickListener(this);
		getCodeButton = (Button)rootView.findViewById(R.id.pv_btn_get_code);
		getCodeButton.setOnClickListener(this);
		// Counting starts as soon as the view exists, so the send buttons begin disabled for 30
		// seconds.
		timer.start();
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);	
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onSuccess(Request request, Response response) {
		// A reply can come after the fragment is detached; getActivity and the views are not
		// touched then.
		if (!isAdded()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToastHelper.show(response.message);
		// Every success shows the server message, and both kinds of code send restart the
		// countdown. Only a verified code moves on to step 2.
		if (request instanceof SendSmsCodeTask) {
			timer.start();
		} else if (request instanceof SendVoiceCodeTask) {
			timer.start();
		} else if (request instanceof VerifyCodeTask) {
			((RegisterOrderActivity)getActivity()).showStepFragment(2, mode, phone, checkCode, countryNo);
		}
	}

	@Override
	public void onFailure(Request request, Response response) {
		if (!isAdded()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (request instanceof SendSmsCodeTask) {
			ToastHelper.show(response.message);
			// A failed send cancels the countdown and re-enables both buttons at once, so the user
			// can retry without waiting.
			timer.cancel();
			resetButtons();
		} else if (request instanceof SendVoiceCodeTask) {
			ToastHelper.show(response.message);
			timer.cancel();
			resetButtons();
		} else if (request instanceof VerifyCodeTask) {
			// A rejected code only shows the message; the timer and buttons are left as they are.
			ToastHelper.show(response.message);
		}
	}

	/**
	 * Fills in the verification code from the newest SMS of the app received in the last ten minutes.
	 */
	public final void readSmsCode() {
		// Declared outside the try so that the catch can close it if the query or a read throws.
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = getActivity().getContentResolver();
			String[] projection = new String[] { "body"};
			// The cutoff is 10 * 60 * 1000 = 600000 ms before now, so a message dated 9 minutes
			// ago passes and one from 11 minutes ago does not; rows come newest first.
			String where = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
			cursor = contentResolver.query(smsUri, projection, where, null, "date desc");
			if (null == cursor) {
				return;
			}
			// The loop is bounded by the row count and each branch advances the cursor by hand, so
			// each row is visited at most once.
			int count = cursor.getCount();
			if (cursor.moveToFirst()) {
				for(int i=0; i< count; i++) {
					String body = cursor.getString(cursor.getColumnIndex("body"));
					// Bodies without the marker text are skipped.
					if (body.indexOf("微飞") < 0) {
						cursor.moveToNext();
						continue;
					}
					// The first run of six digits anywhere in the body is taken, so a body holding
					// 1234567 yields 123456.
					Matcher matcher = Pattern.compile("[0-9]{6}").matcher(body);
					if (matcher.find()) {
						String matcherString = matcher.group().substring(0, 6);
						codeInput.setText(matcherString);
						// Once a code is filled in, the countdown stops and both buttons are
						// greyed, disabled and shown without the seconds suffix.
						timer.cancel();
						getCodeButton.setTextColor(getActivity().getResources().getColor(R.color.auxiliary_text));
						getCodeButton.setText(getActivity().getString(R.string.get_code));
						getCodeButton.setEnabled(false);
						resendButton.setTextColor(getActivity().getResources().getColor(R.color.auxiliary_text));
						resendButton.setText(getActivity().getString(R.string.re_get_code));
						resendButton.setEnabled(false);
						// Only the newest matching message is used.
						break;
					} else {
						cursor.moveToNext();
					}
				}
			}
			// The cursor is closed here on the normal path and in the catch otherwise; the early
			// return happens only when there is no cursor to close.
			cursor.close();
		} catch (Exception ex) {
			// Any failure, such as a null body, is logged and leaves the code field unchanged.
			Log.e("getSmsFromPhone", "Error", ex);
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pv_btn_get_code:
			// Voice code request; its type follows mode as in the other requests.
			VoiceCodeRequest request = new VoiceCodeRequest();
			request.phone = phone;
			if (mode == 1) {
				request.type = 1;
			} else {
				request.type = 2;
			}
			progressDialog = LoadingDialog.create(getActivity());
			progressDialog.show();
			RequestSender.send(new SendVoiceCodeTask(request), this);
			break;
		case R.id.pv_btn_re_get_code:
			// Disabled before the request, so repeated taps cannot send again while it runs;
			// onFailure re-enables it, and after a success the timer keeps it disabled.
			resendButton.setEnabled(false);
			resendButton.setTextColor(getActivity().getResources().getColor(R.color.auxiliary_text));
			SmsCodeRequest smsRequest = new SmsCodeRequest();
			smsRequest.phone = phone;
			if (mode == 1) {
				smsRequest.type = 1;
			} else {
				smsRequest.type = 2;
			}
			progressDialog = LoadingDialog.create(getActivity());
			progressDialog.show();
			RequestSender.send(new SendSmsCodeTask(smsRequest), this);
			break;
		case R.id.pv_next:
			// The typed code replaces checkCode, so the value passed on to step 2 is what the user
			// entered; it is sent without a length check.
			checkCode = codeInput.getText().toString();
			VerifyCodeRequest verifyRequest = new VerifyCodeRequest();
			verifyRequest.phone = phone;
			if (mode == 1) {
				verifyRequest.type = 1;
			} else {
				verifyRequest.type = 2;
			}
			verifyRequest.checkCode = checkCode;
			progressDialog = LoadingDialog.create(getActivity());
			progressDialog.show();
			RequestSender.send(new VerifyCodeTask(verifyRequest), this);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops the ticks that restyle the buttons once the fragment is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Unregistering the observer added in onCreate stops SMS changes from reaching readSmsCode
		// after destruction.
		this.getActivity().getContentResolver().unregisterContentObserver(smsObserver);
	}
}
