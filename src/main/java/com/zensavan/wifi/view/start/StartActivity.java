/*
 * Acts as the launcher screen that begins the app's startup sequence. It first records the current
 * version name; when that differs from the one saved last time, it kills the app's background
 * processes and relaunches itself in a fresh task. Otherwise it starts the service manager and
 * posts message 1 to a new StartActivityHandler, which drives initialisation and login.
 */
package com.zensavan.wifi.view.start;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.util.system.ServiceManager;
import com.zensavan.wifi.view.common.activity.BaseActivity;

public class StartActivity extends BaseActivity {
    
    protected StartActivityHandler startHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// restart the app when the stored version differs from the current one
		Context app = AppContext.getContext();
		String curVersionName = AppContext.getVersionName();
		SharedPreferences sp = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String oldVersionName = sp.getString("version", "");
		SharedPreferences.Editor editor = sp.edit();
		// The new version is saved before the comparison, so the relaunched activity finds the
		// names equal and takes the normal path instead of looping.
		editor.putString("version", curVersionName);
		editor.commit();
		if (!curVersionName.equals(oldVersionName)) {
			ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
			am.killBackgroundProcesses(app.getPackageName());
			this.finish();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(app, StartActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			app.startActivity(intent);
		} else {
			try {
                ServiceManager.getInstance().start();
            } catch (Exception e) {
                // A failed service start is only logged, and startup goes on.
                Log.e("StartActivity", "onCreate", e);
            }

	        /* initialize handlers */
            startHandler = new StartActivityHandler(this);

	        /* start the initialization sequence */
            startHandler.sendEmptyMessage(1);
		}
    }
}
