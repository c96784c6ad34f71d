/*
 * Receives Wi-Fi and connectivity broadcasts for HomeActivity, holding it only through a weak
 * reference. On a Wi-Fi disconnect it submits a ConnectionStatsTask and asks an active activity to
 * checkLogin; on connect it only calls checkLogin. When scan results are ready it posts message 20
 * to HomeActivity's static messageHandler. A general connectivity change calls checkLogin only
 * under the network-type conditions below.
 */
package com.zensavan.wifi.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.util.io.StreamUtil;

import java.lang.ref.WeakReference;

/**
 *网络状态变化广播接收器
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * get() returns null once the activity has been collected, so every use checks for null and
	 * for isActive first.
	 */
	private WeakReference<HomeActivity> activityRef;

	public ConnectionChangeReceiver(HomeActivity homeActivity) {
		activityRef = new WeakReference<HomeActivity>(homeActivity);
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Wi-Fi states other than DISCONNECTED and CONNECTED, such as CONNECTING, cause no
			// action.
			if (networkInfo.getState().equals(State.DISCONNECTED)) {//wifi未连接

				// The stats task is submitted whether or not the activity is still alive or
				// active.
				new ConnectionStatsTask(AppContext.getInstance()).submit();

				if (activityRef.get() != null && activityRef.get().isActive) {

					activityRef.get().checkLogin();

				}

			} else if (networkInfo.getState().equals(State.CONNECTED)) {//wifi已连接
				if (activityRef.get() != null && activityRef.get().isActive) {

					activityRef.get().checkLogin();

				}
			}
		} else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

			intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

		}

		else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			// This goes to the static handler and does not depend on activityRef being set.
			HomeActivity.messageHandler.sendEmptyMessage(20);
		} else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {//网络变化

			if ((activityRef.get() != null) && (activityRef.get().isActive)) {

				// Nothing happens unless HomeActivity.isMobileConnected reports true for this
				// context.
				if (HomeActivity.isMobileConnected(context)) {

					int network = StreamUtil.getNetworkType(AppContext.getInstance());

					// Mobile data and other networks do not trigger a login check.
					if ((network != StreamUtil.NETWORK_MOBILE) && (network != StreamUtil.NETWORK_OTHER)) {

						// The reference is read again before checkLogin, because get() can return
						// null on any call.
						if ((activityRef.get() != null) && (activityRef.get().isActive)) {
							activityRef.get().checkLogin();

						}

					}

				}

			}

		}

	}

}
