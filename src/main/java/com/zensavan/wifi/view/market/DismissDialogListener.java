package com.zensavan.wifi.view.market;

import android.content.DialogInterface;

//提示对话框监听
final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PublishClickListener2 publishListener;

	DismissDialogListener(PublishClickListener2 publishListener) {
		this.publishListener = publishListener;
	}

	/**
	 * Only closes the privacy notice; the held listener is not used here.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
