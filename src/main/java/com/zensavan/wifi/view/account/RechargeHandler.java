/*
 * Receives the AliPay result string that PayThread posts as message 20. A result holding status
 * 9000 shows a success dialog whose button closes the screen through PayDialogListener. Any other
 * result is parsed by PayResult and shown as a toast.
 */
package com.zensavan.wifi.view.account;

import android.os.Handler;
import android.os.Message;

import com.zensavan.wifi.R;
import com.zensavan.wifi.utils.tools.PayResult;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.dialog.StrictExtendableBuilder;

final class RechargeHandler extends Handler {
	final RechargeActivity activity;

	/*
	 * 状态码 9000 表示订单支付成功
	 */
	RechargeHandler(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 20: {
			String strRet = (String) msg.obj;
			// A null result is ignored and the screen stays open with no message.
			if (strRet != null) {
				// The status is found by a substring search on the raw result string, not by
				// parsing its fields.
				if (strRet.indexOf("resultStatus={9000}") >= 0) {
					RechargeActivity activity = this.activity;
					StrictExtendableBuilder builder = new StrictExtendableBuilder(
							activity);
					builder.setTitle(R.string.hint)
							.setMessage(activity.getString(R.string.chongzhichenggong))
							.setPositiveButton(activity.getString(R.string.confirm),
									new PayDialogListener(this, activity))
							.create().show();
				} else {
					PayResult result = new PayResult(strRet);
					ToastHelper.show(result.getMessage());
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
