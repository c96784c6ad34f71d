/*
 * Runs the startup checks and setup off the main thread, then tells the start handler the outcome.
 * In the background it checks the environment and the network, initialises app state, records the
 * MAC address when Wi‑Fi is connected, and fetches account and chat server settings into the
 * session. On the main thread it sends message 2 with the mobile number and MAC on success, or
 * message 3 on any failure.
 */
package com.zensavan.wifi.view.start;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.a.a.f;
import com.zensavan.wifi.net.config.Bootstrap;
import com.zensavan.wifi.net.config.fetcher.ChatServerConfigFetcher;
import com.zensavan.wifi.net.config.fetcher.ConfigFetcher;
import com.zensavan.wifi.net.config.model.ChatServerConfig;
import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.util.common.NetworkChecker;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.util.system.EnvironmentCheck;
import com.zensavan.wifi.view.common.ParamMap;

final class LoginCheckTask extends AsyncTask {
    final StartActivityHandler activityHandler;
    private String mobileNo;
    private String macNo;
    private Handler handler;

    LoginCheckTask(StartActivityHandler startActivityHandler) {
        this.activityHandler = startActivityHandler;
    }

    /**
     * Returns true only when both checks pass and no step throws; a failed check or an exception
     * gives false. handlers[0] is kept as the target for the result, and the fields set here are
     * read later in onPostExecute.
     */
    private Boolean runChecks(Handler... handlers) {
        this.handler = handlers[0];
        try {
            Context applicationContext = AppContext.getContext();
            if (!EnvironmentCheck.check(applicationContext)) {
                String envFailedTag = StartActivityHandler.TAG;
            } else {
				if (!NetworkChecker.isAvailable(applicationContext)) {
                    String netFailedTag = StartActivityHandler.TAG;
                } else {
					AppContext.init();
					Bootstrap.init();
					f.c(applicationContext);
					ConnectionStatsTask connectionStatTask = new ConnectionStatsTask(applicationContext);
					if (connectionStatTask.isWifiEnabled() && connectionStatTask.isWifiConnected()) {
						// Stays null when Wi‑Fi is off or not connected.
						this.macNo = connectionStatTask.getMacAddress();
					}
					ConfigResponse response = new ConfigFetcher().fetch();
					// A null response leaves mobileNo null and the session unchanged, yet the task
					// still succeeds.
					if (response != null) {
						com.zensavan.wifi.view.common.AppContext session = com.zensavan.wifi.view.common.AppContext.getInstance();
						this.mobileNo = response.mobileNo;
						session.mobileNo = response.mobileNo;
						session.mobileToken = response.mobileToken;
						session.userName = response.mobileNo;
						session.password = response.password;
					}
					ChatServerConfig chatServerConfig = new ChatServerConfigFetcher().fetch();
					if (chatServerConfig != null) {
						com.zensavan.wifi.view.common.AppContext.getInstance().chatServerConfig = chatServerConfig;
					}
					return Boolean.valueOf(true);
                }
            }
        } catch (Exception e) {
            Log.e(StartActivityHandler.TAG, "Error", e);
        }
        return Boolean.valueOf(false);
    }

    protected final Object doInBackground(Object... params) {
        // The cast holds because the caller passes a Handler[] array to execute.
        return runChecks((Handler[]) params);
    }

    protected final void onPostExecute(Object result) {
        if (((Boolean) result).booleanValue()) {
            ParamMap params = new ParamMap();
            params.put("mobileNo", this.mobileNo);
            params.put("macNo", this.macNo);
            Message msg = Message.obtain();
            msg.obj = params;
            msg.what = 2;
            this.handler.sendMessage(msg);
            return;
        }
        this.handler.sendEmptyMessage(3);
    }
}
