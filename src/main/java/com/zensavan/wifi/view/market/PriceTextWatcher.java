/*
 * Keeps at most two digits after the decimal point in the price field while the user types.
 */
package com.zensavan.wifi.view.market;

import android.text.Editable;
import android.text.TextWatcher;

//价格保留两位小数，多出的小数位截去
final class PriceTextWatcher implements TextWatcher {
	final PublishGoodsFragment fragment;

	PriceTextWatcher(PublishGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = s.toString();
		// 判断.后面的字符，超过2位则去除多余的字符
		if (text.contains(".")) {
			String decimals = text.substring(text.indexOf(".") + 1);
			if (decimals.length() > 2) {
				text = text.substring(0, text.indexOf(".") + 3);
				// Setting the text fires this watcher again, but the cut text has only two
				// decimals, so the second pass stops. For example, "3.456" becomes "3.45".
				fragment.priceEdit.setText(text);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
