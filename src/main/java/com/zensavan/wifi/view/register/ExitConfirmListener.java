/*
 * Positive button of the exit dialog: it sets result code 17 on AddUserProfileActivity, finishes
 * that activity, then closes the dialog.
 */
package com.zensavan.wifi.view.register;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final AddUserProfileActivity owner;

	ExitConfirmListener(AddUserProfileActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.owner.setResult(17);
		this.owner.finish();
		dialog.dismiss();
	}
}
