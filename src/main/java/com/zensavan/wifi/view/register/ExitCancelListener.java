/*
 * Negative button of the exit dialog: it only closes the dialog, leaving AddUserProfileActivity
 * open with its entered data intact.
 */
package com.zensavan.wifi.view.register;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final AddUserProfileActivity owner;

	ExitCancelListener(AddUserProfileActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
