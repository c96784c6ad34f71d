/*
 * A button listener that dismisses its dialog on every click and stores the HomeActivityHandler
 * from its constructor in owner.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogSkipListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogSkipListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
