/*
 * Dialog button listener that closes the dialog it is attached to, whichever button was pressed.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	DismissDialogClickListener(MyShareWiFiHandler owner) {
		this.owner = owner;
	}

	final MyShareWiFiHandler owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
