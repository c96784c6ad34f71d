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
		SharedPreferences sp = app.getSharedPreferences("userInfo", 0);
		String oldVersionName = sp.getString("version", "");
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("version", curVersionName);
		editor.commit();
		if (!curVersionName.equals(oldVersionName)) {
			ActivityManager am = (ActivityManager) app.getSystemService("activity");
			am.killBackgroundProcesses(app.getPackageName());
			this.finish();
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setClass(app, StartActivity.class);
			intent.setFlags(270532608);
			app.startActivity(intent);
		} else {
			try {
                ServiceManager.getInstance().start();
            } catch (Exception e) {
                Log.e("StartActivity", "onCreate", e);
            }

	        /* initialize handlers */
            startHandler = new StartActivityHandler(this);

	        /* start the initialization sequence */
            startHandler.sendEmptyMessage(1);
		}
    }
}
