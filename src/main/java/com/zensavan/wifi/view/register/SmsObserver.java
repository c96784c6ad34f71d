/*
 * Watches for changes in the SMS provider and, on each one, sends empty message 1 to the
 * fragment's handler, which rereads recent SMS.
 */
package com.zensavan.wifi.view.register;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsObserver extends ContentObserver {
	public SmsObserver(PhoneVerifyFragment phoneVerifyFragment, Handler handler) {
		super(handler);
		this.phoneVerifyFragment = phoneVerifyFragment;
	}
	private PhoneVerifyFragment phoneVerifyFragment = null;

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		phoneVerifyFragment.handler.sendEmptyMessage(1);
	}
}
