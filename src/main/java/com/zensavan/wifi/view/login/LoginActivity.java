/*
 * Submitting trims the account, encrypts the password and sends a LoginRequestTask with this
 * activity as its callback. onSuccess then fills the AppContext session, saves the phone, token
 * and encrypted password through ConfigFetcher, and finishes with RESULT_LOGGED_IN. The account
 * and encrypted password are kept in fields because the reply arrives later and reads them. The
 * wizard is started for a result, and its return is judged only by whether the session is logged
 * in.
 */
package com.zensavan.wifi.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.config.fetcher.ConfigFetcher;
import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.network.api.data.user.LoginResponse;
import com.zensavan.wifi.network.api.request.user.LoginRequest;
import com.zensavan.wifi.network.api.task.user.LoginRequestTask;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.register.RegisterOrderActivity;

/**
 * Account login. On success the session holds the user and the caller gets result 16; register and
 * forgotten password open the wizard (userAction 1 / 2), which logs in too.
 */
public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener, RequestCallback {
	public static final int RESULT_LOGGED_IN = 16;

	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Both fields are set on submit and read in onSuccess, so a second submit before the reply
	 * overwrites them.
	 */
	private String account;
	private String encryptedPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setActionBarTitle(getString(R.string.login));
		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_submit).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_forget_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_submit:
			// Only the account is trimmed; the password is used exactly as typed.
			account = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString();
			try {
				// The password is encrypted with a fixed key string before it is sent. If
				// encryption throws, a toast is shown and no request goes out.
				encryptedPassword = PasswordEncryptor.encrypt("123", password);
			} catch (Exception e) {
				ToastHelper.show(R.string.password_modify_fail);
				return;
			}
			LoginRequest request = new LoginRequest();
			request.account = account;
			request.password = encryptedPassword;
			RequestSender.send(new LoginRequestTask(request), this);
			break;
		case R.id.login_register:
			openWizard(1);
			break;
		case R.id.login_forget_password:
			openWizard(2);
			break;
		default:
			break;
		}
	}

	private void openWizard(int userAction) {
		Intent intent = new Intent(this, RegisterOrderActivity.class);
		intent.putExtra("userAction", userAction);
		// The userAction value also serves as the request code, and onActivityResult does not read
		// it.
		startActivityForResult(intent, userAction);
	}

	@Override
	public void onRequestStart() {
		ToastHelper.show(R.string.logining);
	}

	@Override
	public void onSuccess(Request request, Response response) {
		LoginResponse loginResponse = (LoginResponse) response;
		AppContext appContext = AppContext.getInstance();
		// userName, account and phone all take the typed account.
		appContext.userId = loginResponse.userId;
		appContext.token = loginResponse.token;
		appContext.userName = account;
		appContext.account = account;
		appContext.phone = account;
		appContext.password = encryptedPassword;
		// The same phone, token and encrypted password are also saved through ConfigFetcher,
		// besides the copy held in the session.
		ConfigResponse config = new ConfigResponse();
		config.phone = account;
		config.token = loginResponse.token;
		config.password = encryptedPassword;
		new ConfigFetcher().save(config);
		ToastHelper.show(R.string.login_success);
		// Result 16 reaches whoever started this screen for a result.
		setResult(RESULT_LOGGED_IN);
		finish();
	}

	@Override
	public void onFailure(Request request, Response response) {
		ToastHelper.show(response.message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Registering and resetting the password both log the user in.
		if (AppContext.getInstance().isLoggedIn()) {
			// Neither the request code nor the wizard's result code is read. Any return with a
			// logged-in session finishes login with 16, the same as a direct login.
			setResult(RESULT_LOGGED_IN);
			finish();
		}
	}
}
