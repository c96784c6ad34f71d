/*
 * Click listener that opens WifiAccessActivity, passing the bound detail's wifi id as the "wifiId"
 * extra that the activity reads.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.model.MyWifiDetail;

final class WifiAccessClickListener implements View.OnClickListener {
	
	private final MyWifiDetail detail;
	
	WifiAccessClickListener(MyShareWiFiActivity activity,
			MyWifiDetail detail) {
		this.activity = activity;
		this.detail = detail;
	}

	final MyShareWiFiActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, WifiAccessActivity.class);
		intent.putExtra("wifiId", this.detail.wifiId);
		activity.startActivity(intent);
	}

}
