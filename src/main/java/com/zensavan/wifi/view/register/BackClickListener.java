/*
 * Action bar back handler for AddUserProfileActivity; it routes the tap to the same exit dialog
 * the back key opens.
 */
package com.zensavan.wifi.view.register;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AddUserProfileActivity owner;

	BackClickListener(AddUserProfileActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.showExitDialog();
	}
}
