/*
 * Click listener that holds the registration activity and finishes it on any click, whatever view
 * was tapped.
 */
package com.zensavan.wifi.view.register;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final RegisterOrderActivity activity;
	FinishClickListener(RegisterOrderActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
