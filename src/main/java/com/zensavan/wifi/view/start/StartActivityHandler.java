/*
 * Drives startup as a chain of messages on the main thread: 1 initialises the app and runs
 * LoginCheckTask, 2 sends the login request with a 16-second timeout, and 4, 5 and 6 handle
 * success, failure and timeout. Every message is ignored once the activity is gone or inactive. On
 * success it fills the session from the login response and opens the first-install screen on the
 * first launch of a version, or the home screen otherwise.
 */
package com.zensavan.wifi.view.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.bean.login.LoginRequest;
import com.zensavan.wifi.net.api.bean.login.LoginResponse;
import com.zensavan.wifi.net.api.task.login.LoginRequestTask;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.ParamMap;
import com.zensavan.wifi.view.common.activity.ActivityHandler;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;
import com.zensavan.wifi.view.home.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class StartActivityHandler extends ActivityHandler {
    /**
     * Log tag shared with LoginCheckTask.
     */
    public static final String TAG = StartActivityHandler.class.getSimpleName();
    private WeakReference<StartActivity> activityRef;
    private Timer timeoutTimer;

    public StartActivityHandler(StartActivity startActivity) {
        this.activityRef = new WeakReference<StartActivity>(startActivity);
    }

    @Override
    public final void processMessage(Message msg) {
        if (this.activityRef.get() != null && this.activityRef.get().isActive) {
            switch (msg.what) {
			case 1:
			    try {
			        // An initialisation failure is logged, and the login check still runs.
			        AppInitializer.init(this.activityRef.get().getApplicationContext());
			    } catch (Exception e) {
			        Log.e("StartActivity", "Error", e);
			    }
			    new LoginCheckTask(this).execute(new Handler[]{this});
			    return;
			case 2:
				ParamMap params = new ParamMap(msg.obj);
				LoginRequest request = new LoginRequest();
				request.mobileNo = params.get("mobileNo");
				request.macNo = params.get("macNo");
				// Codes 4 and 5 are the what values that the cases below handle for the login
				// reply.
				RequestSender.send(new LoginRequestTask(request), this, Integer.valueOf(4), Integer.valueOf(5));
				this.timeoutTimer = new Timer();
				// TimeoutTask posts 6 after 16000 ms unless case 4 or 5 cancels this timer first.
				this.timeoutTimer.schedule(new TimeoutTask(this), 16000);
				return;
			case 3:
			    ToastHelper.show(R.string.error_init_app);
			    return;
			case 4:
				LoginResponse response = (LoginResponse) msg.obj;
				this.timeoutTimer.cancel();
				this.timeoutTimer.purge();
				com.zensavan.wifi.view.common.AppContext session = com.zensavan.wifi.view.common.AppContext.getInstance();
				session.profile = response.wifiProfile;
				// config and appConfig are set to the same object.
				session.config = session.appConfig = response.config;
				session.chatConfig = response.chatConfig;
				session.chatAccount = response.chatAccount;
				new StringBuilder("chatConfig:").append(session.chatConfig != null).toString();
				new StringBuilder("chatAccount:").append(session.chatAccount != null).toString();
				Analytics.trackStart();
				String curVersionName = AppContext.getVersionName();
				SharedPreferences shared = AppContext.getContext().getSharedPreferences("count", Context.MODE_PRIVATE);
				// Launches are counted per version name: the first successful login under a
				// version reads 0, stores 1 and opens FirstInstallActivity, while later ones open
				// HomeActivity.
				int count = shared.getInt(curVersionName, 0);
				SharedPreferences.Editor edit = shared.edit();
				edit.putInt(curVersionName, count + 1);
				edit.commit();
				if (count == 0) {
					this.activityRef.get().startActivity(new Intent(this.activityRef.get().getApplicationContext(), FirstInstallActivity.class));
					this.activityRef.get().finish();
					return;
				}
				this.activityRef.get().startActivity(new Intent(this.activityRef.get().getApplicationContext(), HomeActivity.class));
				this.activityRef.get().finish();
				return;
			case 5:
			    this.timeoutTimer.cancel();
				this.timeoutTimer.purge();
				ToastHelper.show(((Response) msg.obj).message);
				return;
			case 6:
			    // A reply arriving after the timeout is still handled by case 4 or 5; cancelling
			    // an already cancelled Timer has no effect.
			    this.timeoutTimer.cancel();
				this.timeoutTimer.purge();
				ToastHelper.show(R.string.error_check_terms);
				return;
            default:
                return;
            }
        }
    }
}
