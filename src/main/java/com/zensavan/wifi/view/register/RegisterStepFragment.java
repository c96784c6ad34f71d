/*
 * First step of the flow: takes an 11-character phone number, asks the server to send an SMS code,
 * then moves its host to the verification step. The host must be RegisterOrderActivity, because
 * onSuccess casts to it. For registration the user must also tick the agreement box, which drives
 * the next button's enabled state and colour. For the reset flow that region is hidden.
 */
package com.zensavan.wifi.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.code.SmsCodeRequest;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.code.SendSmsCodeTask;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;
import com.zensavan.wifi.view.common.activity.BaseFragment;

/**
 * 注册页面
 */
public final class RegisterStepFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RequestCallback {

	/**
	 * Read back from the "section_tag" argument in onCreateView; 2 marks the reset flow, and any
	 * other value is treated as registration here.
	 */
	int userAction = 0;
	/**
	 * Stored on click so the success callback can forward the same number to the next step.
	 */
	private String phoneNumber;
	/**
	 * 按钮
	 */
	private TextView nextButton;

	/**
	 * 进度框
	 */
	private LoadingDialog progressDialog;

	/**
	 * 创建一个新的实例
	 */
	public static RegisterStepFragment newInstance(int userAction) {
		RegisterStepFragment fragment = new RegisterStepFragment();
		Bundle args = new Bundle();
		args.putInt("section_tag", userAction);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.f_register_first, container, false);

		userAction = getArguments().getInt("section_tag");
		phone = (EditText) rootView.findViewById(R.id.phone);
		nextButton = (TextView) rootView.findViewById(R.id.register_first_next_btn);
		nextButton.setOnClickListener(this);
		// With the region hidden no checkbox listener is set, so in the reset flow the button
		// keeps whatever state the layout gives it.
		if (userAction == 2) {
			LinearLayout checkRegion = (LinearLayout) rootView.findViewById(R.id.ll_devider);
			checkRegion.setVisibility(View.GONE);
		} else {
			
			TextView agreementBtn = (TextView) rootView.findViewById(R.id.userAgreement);
			CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
			agreementBtn.setOnClickListener(this);
			checkBox.setOnCheckedChangeListener(this);
		}

		return rootView;
	}

	private EditText phone; // 电话号码

	@Override
	public final void onRequestStart() {

	}

	@Override
	public final void onSuccess(Request request, Response response) {
		if (!this.isActive) {
			return;
		}

		// On SMS success the host moves to step 1 with only the phone number; the verification
		// code and country go as null.
		if (request instanceof SendSmsCodeTask) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			ToastHelper.show(response.message);

			((RegisterOrderActivity) this.getActivity()).showStepFragment(1, this.userAction, phoneNumber, null, null);

		}
	}

	@Override
	public final void onFailure(Request request, Response response) {
		ToastHelper.show(response.message);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (button.getId()) {
		case R.id.checkBox:
			// Ticking the box enables next and sets the withine colour; unticking disables it and
			// sets checkBtnColor.
			if (checked) {
				this.nextButton.setEnabled(true);
				this.nextButton.setTextColor(this.getActivity().getResources().getColor(R.color.withine));

			} else {
				this.nextButton.setEnabled(false);
				this.nextButton.setTextColor(this.getActivity().getResources().getColor(R.color.checkBtnColor));
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.register_first_next_btn:
			// Only the length is checked, so any 11 characters pass, while "1380013800" (10
			// characters) is rejected with a toast.
			if (phone.getText().toString().length() != 11) {
				ToastHelper.show(R.string.inputPhone);
				return;
			}
			phoneNumber = phone.getText().toString();
			
			SmsCodeRequest requestBody = new SmsCodeRequest();
			requestBody.phone = phoneNumber;
			// type is 1 for registration and 2 for every other userAction, for example 2 in the
			// reset flow.
			if (userAction == 1) {
				requestBody.type = 1;
			} else {
				requestBody.type = 2;
			}
			// 发送短信
			progressDialog = LoadingDialog.create(this.getActivity());
			progressDialog.show();
			// The dialog is dismissed in onSuccess or onFailure.
			RequestSender.send(new SendSmsCodeTask(requestBody), this);
			break;
		case R.id.userAgreement:
			// Opens the agreement page as a separate activity.
			Intent intent = new Intent(this.getActivity().getApplicationContext(), UserAgreementActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
