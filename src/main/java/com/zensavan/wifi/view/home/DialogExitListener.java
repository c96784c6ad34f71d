/*
 * Click listener that closes the dialog for any button value in which, holding the
 * HomeActivityHandler it was created with as owner.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogExitListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogExitListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
