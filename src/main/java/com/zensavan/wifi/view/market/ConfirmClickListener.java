/*
 * Closes the dialog whose OK button was pressed and leaves every piece of market state as it was,
 * so nothing is deleted.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

/**
 * OK on the "cannot be deleted" prompt: only closes it.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	ConfirmClickListener(DeleteClickListener deleteListener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
