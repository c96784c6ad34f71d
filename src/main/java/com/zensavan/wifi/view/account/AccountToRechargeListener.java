/*
 * Click handler that starts RechargeActivity from the account screen without extras; the held
 * activity serves as the intent's context.
 */
package com.zensavan.wifi.view.account;

import android.content.Intent;
import android.view.View;

final class AccountToRechargeListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountToRechargeListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RechargeActivity.class);
		activity.startActivity(intent);
	}
}
