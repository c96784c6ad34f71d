/*
 * Turns any message it receives into a call to the fragment's readSmsCode, whatever the message
 * holds.
 */
package com.zensavan.wifi.view.register;

import android.os.Handler;
import android.os.Message;

final class SmsHandler extends Handler {
	SmsHandler(PhoneVerifyFragment phoneVerifyFragment) {
		this.phoneVerifyFragment = phoneVerifyFragment;
	}
	private PhoneVerifyFragment phoneVerifyFragment = null;

	@Override
	public void handleMessage(Message msg) {
		this.phoneVerifyFragment.readSmsCode();
	}
}
