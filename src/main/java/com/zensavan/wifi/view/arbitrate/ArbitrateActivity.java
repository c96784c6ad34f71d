/*
 * Screen that lets the user join a listed Wi-Fi network with a password and then file an
 * arbitration request for it. Tapping go starts a connection attempt and a 5-second timer. The
 * connection receiver and the timer both post to ArbitrateHandler, which acts only on the first of
 * the two while connecting is true. Once the connection is verified, the handler sends
 * ArbitrateRequest, and this activity's callbacks report the server's answer.
 */
package com.zensavan.wifi.view.arbitrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.api.request.arbitrate.ArbitrateRequest;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.utils.tools.WpaWepDetector;
import com.zensavan.wifi.common.util.ResourceHelper;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.dialog.LoadingDialog;

import java.util.Timer;

/**
 * 仲裁
 * 
 */
public class ArbitrateActivity extends BaseActionBarActivity implements View.OnClickListener, RequestCallback {
	/**
	 * These network details are read from the launching intent's extras in onCreate, and
	 * ArbitrateHandler copies them into the request.
	 */
	public int wifiId;//wifiId
	public String macNo;//macNo
	public String wifiSsid;//wifiSsid
	public int signLevel;//signal level
	/**
	 * Set only when a non-blank password is submitted; ArbitrateHandler encrypts it into the
	 * order.
	 */
	public String password;
	public String capabilities;//capabilities, used to pick the security type
	public ConnectionChangeReceiver connectionReceiver;

	private EditText passwordInput;
	private boolean passwordVisible = false;
	/**
	 * True from the connect call until the handler processes a connect or timeout message, so the
	 * first of the two wins and the other does nothing.
	 */
	boolean connecting = false;
	LoadingDialog progressDialog;
	Timer timer;
	ConnectionStatsTask wifiHelper;
	Handler handler = new ArbitrateHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_key:// 显示密码
			if (!passwordVisible) {
				passwordVisible = true;
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				passwordVisible = false;
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.action_go:// 仲裁
			String password = passwordInput.getText().toString();
			if (password == null || password.trim().length() == 0) {
				ToastHelper.show(R.string.arbitrate_prompt1);
				return;
			}
			this.password = password;
			progressDialog = LoadingDialog.create(this);
			progressDialog.setMessage(ResourceHelper.getString(R.string.connecting_wifi));
			progressDialog.show();
			// WPA is checked first, so text naming both gives 3, WEP alone gives 2, and anything
			// else gives 1.
			int securityCode = WpaWepDetector.detect(capabilities).indexOf(
					"WPA") >= 0 ? 3 : (WpaWepDetector.detect(capabilities)
					.indexOf("WEP") >= 0 ? 2 : 1);
			wifiHelper = new ConnectionStatsTask(this);

			// 先disable当前网络
			if (wifiHelper.isConnected()) {
				wifiHelper.disableNetwork(wifiHelper.getNetworkId());
			}
			// 先Disable当前的wifi链接
			wifiHelper.disconnect(wifiHelper.getNetworkId());
			connecting = true;
			// 连接wifi
			wifiHelper.connect(wifiSsid, this.password, securityCode);

			// 定时器
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			// After 5000 ms the task posts -1, and if no connection was confirmed by then the
			// attempt is reported as failed.
			timer.schedule(new ArbitrateTimeoutTask(this), 5000);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.arbitrate));
		setContentView(R.layout.activity_arbitrate);

		// 加载视图
		passwordInput = (EditText) findViewById(R.id.password);

		//bindEvent
		TextView goButton = (TextView) findViewById(R.id.action_go);
		goButton.setOnClickListener(this);

		ImageView showKeyButton = (ImageView) findViewById(R.id.show_key);
		showKeyButton.setOnClickListener(this);

		// 参数
		Bundle extras = getIntent().getExtras();
		wifiId = extras.getInt("wifiId");
		macNo = extras.getString("macNo");
		wifiSsid = extras.getString("wifiSsid");
		signLevel = extras.getInt("signLevel");
		capabilities = extras.getString("capabilities");
		
		connectionReceiver= new ConnectionChangeReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		
		// Registered here and unregistered in onDestroy. The receiver reports any network that
		// reaches CONNECTED, and the handler then checks the BSSID.
		registerReceiver(connectionReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (connectionReceiver != null) {
			// Nulling the field keeps a second pass through onDestroy from unregistering again.
			unregisterReceiver(connectionReceiver);
			connectionReceiver = null;
		}
		if (timer != null) {
			// Cancelling stops a pending timeout from posting to the handler after the screen is
			// gone.
			timer.cancel();
		}
	}

	@Override
	public final void onRequestStart() {
	}

	@Override
	public final void onSuccess(Request order, Response resp) {
		if(!isActive){
			return;
		}
		// Only an arbitration result closes the screen, and the server message is shown first.
		if(order instanceof ArbitrateRequest){
			ToastHelper.show(resp.message);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			finish();
		}

	}

	@Override
	public final void onFailure(Request order, Response resp) {
		if(!isActive){
			return;
		}
		// Unlike onSuccess, any failed request is reported and the screen stays open so the user
		// can try again.
		ToastHelper.show(resp.message);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Static nested receiver that holds the activity explicitly. It posts message 1 instead of
	 * doing the work in onReceive, so the check runs in ArbitrateHandler.
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {
		final ArbitrateActivity activity;

		public ConnectionChangeReceiver(ArbitrateActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo info = intent.getParcelableExtra (WifiManager.EXTRA_NETWORK_INFO);

				// Other states, such as connecting or disconnected, are ignored; a failed attempt
				// is left to the timeout.
				if(info.getState().equals(NetworkInfo.State.CONNECTED))
				{
					activity.handler.sendEmptyMessage(1);

				}
			}

		}
	}
}
