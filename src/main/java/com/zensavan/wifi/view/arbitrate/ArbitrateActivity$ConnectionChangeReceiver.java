package com.zensavan.wifi.view.arbitrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class ArbitrateActivity$ConnectionChangeReceiver extends BroadcastReceiver {
	final ArbitrateActivity activity;

    public ArbitrateActivity$ConnectionChangeReceiver(ArbitrateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra (WifiManager.EXTRA_NETWORK_INFO);
           
            if(info.getState().equals(NetworkInfo.State.CONNECTED))
            {
            	activity.handler.sendEmptyMessage(1);
            	
            }
        }

    }
}
