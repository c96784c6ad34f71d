/*
 * Button handler for the recharge success dialog: it closes the dialog, then finishes
 * RechargeActivity with result code 22 and an empty intent for the screen that started it.
 */
package com.zensavan.wifi.view.account;

import android.content.DialogInterface;
import android.content.Intent;

final class PayDialogListener implements DialogInterface.OnClickListener {
	final RechargeHandler handler;
	private final RechargeActivity activity;

	PayDialogListener(RechargeHandler handler, RechargeActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		activity.setResult(22, intent);
		activity.finish();
	}
}
