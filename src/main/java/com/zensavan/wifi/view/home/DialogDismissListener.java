/*
 * Dismisses the dialog whose button was pressed and does nothing else; the owner handler passed to
 * the constructor is stored but not called.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final HomeActivityHandler owner;

	DialogDismissListener(final HomeActivityHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
