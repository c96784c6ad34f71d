/*
 * Closes the dialog when one of its buttons is clicked, whichever button it was; the handler it is
 * given is only stored in owner.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogCancelListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
