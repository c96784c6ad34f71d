/*
 * Screen that hosts the access list for one shared WiFi. It reads the wifiId extra, which defaults
 * to 0, and adds a ShareListFragment for it only on first creation, because a restored state
 * already contains the fragment.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.Intent;
import android.os.Bundle;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class WifiAccessActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_wifi_access);

		Intent intent = getIntent();
		int wifiId = intent.getIntExtra("wifiId", 0);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new ShareListFragment(wifiId)).commit();
		}
		this.setActionBarTitle(getString(R.string.my_shared_wifi_access_title));

	}

}
