/*
 * Click handler for the WiFi-share row: guests go to login with request code 100, and logged-in
 * users open MyShareWiFiActivity only if they share at least one network.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.mysharewifi.MyShareWiFiActivity;

/**
 * WIFI共享
 * 
 */
final class MyShareWiFiClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;
	/** WIFI共享数 */
	private final Integer wifiShareCount;

	MyShareWiFiClickListener(MyFragment fragment, Integer wifiShareCount) {
		this.fragment = fragment;
		this.wifiShareCount = wifiShareCount;
	}

	@Override
	public final void onClick(View v) {
		// 若是未登录,则跳转到登录界面
		if (!AppContext.getInstance().isLoggedIn()) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivityForResult(intent, 100);
		} else {
			// The count was captured at binding and must be non-null, as the comparison unboxes
			// it; zero or less makes the click do nothing.
			if (wifiShareCount > 0) {
				Intent intent = new Intent(fragment.getActivity(), MyShareWiFiActivity.class);
				fragment.getActivity().startActivity(intent);
			}
		}
	}
}
