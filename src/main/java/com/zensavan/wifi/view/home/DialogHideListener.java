/*
 * Handles a dialog button press by dismissing the dialog, whichever button it was; the given
 * HomeActivityHandler is kept in the owner field.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogHideListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogHideListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
