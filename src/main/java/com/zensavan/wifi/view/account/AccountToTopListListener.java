/*
 * Click handler that opens TopListActivity, which lives in another package, from the account
 * screen; it passes no extras.
 */
package com.zensavan.wifi.view.account;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.toplist.TopListActivity;

final class AccountToTopListListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountToTopListListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TopListActivity.class);
		activity.startActivity(intent);
	}
}
