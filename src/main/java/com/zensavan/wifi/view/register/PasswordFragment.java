/*
 * Collects a new password for either sign-up or password reset, as chosen by the mode passed
 * through newInstance. On the next button it checks the length, encrypts the password and sends a
 * register request (mode 1) or a reset request (mode 2), with this fragment as the callback. The
 * encrypted password is kept in a field between onClick and onSuccess. In onSuccess it is written
 * into the shared AppContext session along with the phone, user id and token. Success then either
 * saves the phone and password and opens the profile screen, or finishes the activity with a
 * result code.
 */
package com.zensavan.wifi.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.account.RegisterRequest;
import com.zensavan.wifi.net.api.model.account.RegisterResponse;
import com.zensavan.wifi.net.api.model.account.ResetPasswordRequest;
import com.zensavan.wifi.net.api.model.account.ResetPasswordResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.account.RegisterTask;
import com.zensavan.wifi.net.api.request.account.ResetPasswordTask;
import com.zensavan.wifi.net.config.fetcher.ConfigFetcher;
import com.zensavan.wifi.net.config.model.ChatServerConfig;
import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;

public final class PasswordFragment extends BaseFragment implements View.OnClickListener, RequestCallback {
	/**
	 * Set in onClick just before a request is sent and read back in onSuccess, so a success
	 * callback uses the value from the latest click.
	 */
	private String encryptedPassword;
	/**
	 * Null until the first send, then replaced by a new dialog for each request; the callbacks
	 * dismiss whichever dialog was made last.
	 */
	private LoadingDialog progressDialog;
	private String phone;
	private EditText passwordInput;
	/**
	 * 1 sends a register request and 2 a reset request; any other value leaves the next button
	 * without a listener.
	 */
	int mode;
	/**
	 * These defaults are overwritten in onCreateView from the arguments, with null if a key is
	 * absent.
	 */
	private String checkCode = "tm";
	private String countryNo = "86";
	/**
	 * Tracks which input type is currently set, so each toggle flips it.
	 */
	boolean passwordVisible = false;

	/**
	 * The arguments are stored under the keys onCreateView reads, and onCreateView needs them, so
	 * the fragment has to be made here.
	 */
	public static PasswordFragment newInstance(int pageTag, String phone, String checkCode, String countryNo) {
		PasswordFragment passwordFragment = new PasswordFragment();
		Bundle args = new Bundle();
		args.putInt("section_tag", pageTag);
		args.putString("section_phone", phone);
		args.putString("section_check", checkCode);
		args.putString("section_country_no", countryNo);
		passwordFragment.setArguments(args);
		return passwordFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.password_layout, container, false);
		// The arguments are read again each time the view is built, so this state always comes
		// from newInstance and not from savedInstanceState.
		mode = this.getArguments().getInt("section_tag");
		phone = this.getArguments().getString("section_phone");
		checkCode = this.getArguments().getString("section_check");
		passwordInput = (EditText)rootView.findViewById(R.id.pv_password_input);
		countryNo = this.getArguments().getString("section_country_no");
		ImageView back = (ImageView)rootView.findViewById(R.id.pv_back);
		TextView next = (TextView)rootView.findViewById(R.id.pv_next);
		// Mode 2 only relabels the button; both modes share onClick, which branches on mode again.
		if (mode == 1) {
			next.setOnClickListener(this);
		} else if (mode == 2) {
			next.setText(this.getString(R.string.reset_password_next));
			next.setOnClickListener(this);
		}
		back.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onSuccess(Request request, Response response) {
		// A reply can arrive after the fragment has left its activity, and the steps below need
		// getActivity, so they are skipped then.
		if (!isAdded()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The request type picks the branch, and the response is cast to the matching model.
		if (request instanceof RegisterTask) {
			RegisterResponse registerResponse = (RegisterResponse)response;
			ToastHelper.show(registerResponse.message);
			AppContext appContext = AppContext.getInstance();
			// Fills the shared session with login type 0 and state 1, the encrypted password, and
			// the phone as phone, user name and account.
			appContext.loginType = 0;
			appContext.loginState = 1;
			appContext.password = encryptedPassword;
			appContext.phone = phone;
			appContext.userName = appContext.account = phone;
			appContext.userId = registerResponse.userId;
			appContext.token = registerResponse.token;
			Analytics.trackLogin();
			// Only phone and password are put into the saved config; its other fields keep their
			// defaults.
			ConfigResponse configResponse = new ConfigResponse();
			configResponse.phone = phone;
			configResponse.password = encryptedPassword;
			new ConfigFetcher().save(configResponse);
			getActivity().startActivity(new Intent(getActivity(), AddUserProfileActivity.class));
			// Finishing after starting the profile screen takes this activity off the back stack,
			// so going back from that screen does not return here.
			getActivity().finish();
		} else if (request instanceof ResetPasswordTask) {
			ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse)response;
			ToastHelper.show(resetPasswordResponse.message);
			// Sets the same session fields as registration, but saves no config and opens no new
			// screen.
			final AppContext appContext = AppContext.getInstance();
			appContext.loginType = 0;
			appContext.loginState = 1;
			appContext.password = encryptedPassword;
			appContext.phone = phone;
			appContext.userName = appContext.account = phone;
			appContext.userId = resetPasswordResponse.userId;
			appContext.token = resetPasswordResponse.token;
			Analytics.trackLogin();
			// Sets result code 18 before finishing, for the starting activity to read.
			getActivity().setResult(18);
			getActivity().finish();
		}
	}

	@Override
	public void onFailure(Request request, Response response) {
		// Both request types fail the same way: the dialog closes and the server message is shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		ToastHelper.show(response.message);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Breaking instead of returning lets only the back button reach the visibility toggle
		// after the switch.
		case R.id.pv_back:
			break;
		case R.id.pv_next:
			String password = passwordInput.getText().toString();
			// Both bounds are inclusive: 8 to 16 characters pass, while a 7-character password
			// gets the limit toast and nothing is sent.
			if ((password.length() < 8) || (password.length() > 16)) {
				ToastHelper.show(R.string.password_limit);
				return;
			}
			try {
				// If encryption throws, nothing is assigned and no request is sent, so
				// encryptedPassword keeps its earlier value.
				encryptedPassword = PasswordEncryptor.encrypt("123", password);
			} catch (Exception e) {
				ToastHelper.show(R.string.password_modify_fail);
				return;
			}
			if (this.mode == 1) {
				RegisterRequest request = new RegisterRequest();
				request.phone = phone;
				request.password = encryptedPassword;
				request.countryNo = countryNo;
				request.checkCode = checkCode;
				AppContext appContext = AppContext.getInstance();
				ChatServerConfig chatServerConfig = appContext.chatServerConfig;
				// The chat server fields are sent only when the session holds a chat config;
				// otherwise they stay unset on the request.
				if (chatServerConfig != null) {
					request.chatHost = chatServerConfig.host;
					request.chatPort = chatServerConfig.port;
					request.chatDomain = chatServerConfig.domain;
					request.chatResource = chatServerConfig.resource;
				}
				// The dialog is shown before the send, and onSuccess or onFailure dismisses it.
				progressDialog = LoadingDialog.create(getActivity());
				progressDialog.show();
				RequestSender.send(new RegisterTask(request), this);
			} else if (mode == 2) {
				ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
				resetPasswordRequest.phone = phone;
				resetPasswordRequest.password = encryptedPassword;
				resetPasswordRequest.checkCode = checkCode;
				progressDialog = LoadingDialog.create(getActivity());
				progressDialog.show();
				RequestSender.send(new ResetPasswordTask(resetPasswordRequest), this);
			}
			// Returning here keeps the next button from reaching the visibility toggle below.
			return;
		default:
			return;
		}
		// Clicks that get past the switch toggle the password visibility.
		if (!passwordVisible) {
			// The input type is replaced whole; both values keep TYPE_CLASS_TEXT and differ only
			// in the variation flag.
			passwordVisible = true;
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordVisible = false;
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
