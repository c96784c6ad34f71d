/*
 * Background thread that hands the server's order string to the AliPay SDK and waits for the
 * returned result string. It then posts that string to the handler as message 20, where
 * RechargeHandler checks the status.
 */
package com.zensavan.wifi.view.account;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class PayThread extends Thread {

	final RechargeActivity activity;
	private final RechargeActivity activity2;
	private final Handler handler;
	private final String orderInfo;

	PayThread(RechargeActivity activity, RechargeActivity activity2,
			Handler handler, String orderInfo) {
		super();
		this.activity = activity;
		this.activity2 = activity2;
		this.handler = handler;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		AliPay alisdk = new AliPay(activity2, handler);
		String result = alisdk.pay(orderInfo);
		Message msg = new Message();
		msg.what = 20;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
