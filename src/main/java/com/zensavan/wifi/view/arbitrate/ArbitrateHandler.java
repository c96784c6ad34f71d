/*
 * Runs on the activity's handler and settles each connection attempt: message 1 means a network
 * connected, and -1 means the 5-second timer fired. In both cases the connecting flag is cleared
 * first, so only one outcome is acted on.
 */
package com.zensavan.wifi.view.arbitrate;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.arbitrate.ArbitrateOrder;
import com.zensavan.wifi.net.api.request.arbitrate.ArbitrateRequest;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;

final class ArbitrateHandler extends Handler {
	final ArbitrateActivity activity;

	ArbitrateHandler(ArbitrateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.connecting) {
				activity.connecting = false;
				activity.timer.cancel();
				activity.timer.purge();
				// A fresh helper reads the network that is connected at this moment.
				activity.wifiHelper = new ConnectionStatsTask(activity);

				// 判断连接的Mac是否正确
				if (!activity.wifiHelper.getBssid().equalsIgnoreCase(activity.macNo)) {
					ToastHelper.show(R.string.arbitrate_prompt6);
					activity.progressDialog.dismiss();
				} else {

					// 成功了
					// Arbitrate GO

					// Arbitrate
					AppContext appContext = AppContext.getInstance();
					ArbitrateOrder arbOrder = new ArbitrateOrder();
					arbOrder.userId = appContext.userId;
					arbOrder.wifiId = activity.wifiId;
					arbOrder.macNo = activity.macNo;
					arbOrder.note = "";
					arbOrder.wifiSsid = activity.wifiSsid;
					arbOrder.signLevel = activity.signLevel;

					// If encryption throws, the error is logged, no password is assigned, and the
					// request is still sent.
					try {
						arbOrder.password = PasswordEncryptor.encrypt("ENCRYPTION_KEY_PLACEHOLDER",
								activity.password);
					} catch (Exception e) {
						Log.e("ArbitrateActivity","encrypt", e);
					}
					// Sent 3 s later, so the new connection can settle, without holding up the main thread.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							RequestSender.send(new ArbitrateRequest(arbOrder), activity);
						}
					}, 3000);
				}
			}
			break;
		// Timeout from ArbitrateTimeoutTask; ignored when a connection was already handled.
		case -1:
			if (activity.connecting) {
				activity.connecting = false;
				ToastHelper.show(R.string.arbitrate_prompt7);
				activity.progressDialog.dismiss();
				activity.timer.cancel();
				activity.timer.purge();
			}
			break;
		}
	}
}
