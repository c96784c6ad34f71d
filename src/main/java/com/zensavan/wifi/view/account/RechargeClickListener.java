/*
 * Checks the amount typed on RechargeActivity. For whole numbers of at least 10 it sends a
 * PayRequest for the current user, with the activity as callback.
 */
package com.zensavan.wifi.view.account;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.pay.PayOrder;
import com.zensavan.wifi.net.api.request.pay.PayRequest;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;

final class RechargeClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int amount;

		// Only spaces are stripped, so input made only of spaces counts as empty and gets prompt3.
		if (activity.amountInput.getText().toString().replace(" ", "")
				.equals("")) {
			ToastHelper.show(R.string.recharge_mny_prompt3);
		} else {
			amount = Integer.parseInt(activity.amountInput.getText()
					.toString());
			// Ten is the minimum: 9 shows prompt4, while 10 goes into the order as 1000.
			if (amount < 10) {
				ToastHelper.show(R.string.recharge_mny_prompt4);
			} else {
				PayOrder payOrder = new PayOrder();
				// amount is sent in fen
				payOrder.amount= amount * 100;
				payOrder.userId= AppContext.getInstance().userId;
				RequestSender.send(new PayRequest(payOrder), activity);
			}
		}
	}
}
