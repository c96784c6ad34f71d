/*
 * A dialog button listener that dismisses its dialog on any click and keeps the
 * HomeActivityHandler it was built with in owner.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogCloseListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();

	}
}
