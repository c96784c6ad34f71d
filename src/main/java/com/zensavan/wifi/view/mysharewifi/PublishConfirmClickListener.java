/*
 * Confirm-button listener for a dialog. It stores the current entry's wifi id in
 * PublishGoodsActivity's static activeProductId before starting that activity, then dismisses the
 * dialog. The activity is fetched again from the handler's activityRef at each use.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.DialogInterface;
import android.content.Intent;

import com.zensavan.wifi.view.market.PublishGoodsActivity;

final class PublishConfirmClickListener implements DialogInterface.OnClickListener {
	

	PublishConfirmClickListener(MyShareWiFiHandler owner) {
		this.owner = owner;
	}

	final MyShareWiFiHandler owner;

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		PublishGoodsActivity.activeProductId = this.owner.activityRef
				.get().details
				.get(this.owner.activityRef.get().currentIndex).wifiId;
		Intent intent = new Intent(
				this.owner.activityRef.get(),
				PublishGoodsActivity.class);
		this.owner.activityRef.get()
				.startActivity(intent);
		dialog.dismiss();
	}

}
