/*
 * Checks the withdrawal amount typed into CashActivity. Only when the text is a number no larger
 * than the balance does it ask CashActivity to send the request; otherwise it shows a prompt
 * toast.
 */
package com.zensavan.wifi.view.account;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

final class CashWithdrawListener implements View.OnClickListener {
	final CashActivity activity;

	CashWithdrawListener(CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.amountInput.getText().toString().replace(" ", "")
				.equals("")) {

			ToastHelper.show(R.string.recharge_mny_prompt1);
		} else {
			try {
				activity.amountYuan = Double.parseDouble(activity.amountInput
						.getText().toString());
			} catch (NumberFormatException e) {
				ToastHelper.show(R.string.recharge_mny_prompt1);
				return;
			}

			// The amount is scaled by 100 before the compare, so input 12.5 becomes 1250 and is
			// refused when the balance is 1200.
			if (activity.amountYuan * 100 > activity.balance) {
				ToastHelper.show(R.string.recharge_mny_prompt2);
			} else {
				CashActivity.sendWithdrawRequest(activity);
			}
		}
	}
}
