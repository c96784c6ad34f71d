/*
 * Opens CashActivity from the account screen on click, passing the balance and two amount fields
 * of AccountActivity as extras.
 */
package com.zensavan.wifi.view.account;

import android.content.Intent;
import android.view.View;

final class AccountToCashListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountToCashListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CashActivity.class);
		// Each key goes with the field written beside it, and the receiving screen must read these
		// same key strings.
		intent.putExtra("balance", activity.balance);
		intent.putExtra("withdraw", activity.pendingAmount);
		intent.putExtra("guaranty", activity.withdrawnAmount);

		activity.startActivity(intent);
	}
}
