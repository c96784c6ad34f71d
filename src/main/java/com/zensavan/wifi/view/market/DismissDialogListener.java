/*
 * Button handler for a hint dialog that only dismisses the dialog whose button was pressed and
 * leaves the publish form unchanged.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

//提示对话框监听
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PublishSubmitClickListener publishListener;

	DismissDialogListener(PublishSubmitClickListener publishListener) {
		this.publishListener = publishListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
