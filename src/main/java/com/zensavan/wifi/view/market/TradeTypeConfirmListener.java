/*
 * Applies the chosen trade condition to the form when the dialog is confirmed, showing either the
 * price field or the trade text label.
 */
package com.zensavan.wifi.view.market;

import android.content.DialogInterface;
import android.view.View;

// 选择商品交易类型列表子项点击的确认监听
final class TradeTypeConfirmListener implements DialogInterface.OnClickListener {
	public TradeTypeConfirmListener(TradeTypeClickListener tradeTypeListener) {
		this.tradeTypeListener = tradeTypeListener;
	}

	final TradeTypeClickListener tradeTypeListener;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the first entry, the sale option, shows the price field. Status 1 or 2 is stored on
		// the activity for the submit checks.
		if ("出售".equals(tradeTypeListener.fragment.tradeType)) {
			tradeTypeListener.fragment.publishActivity.status = 1;
			tradeTypeListener.fragment.priceEdit.setVisibility(View.VISIBLE);
			tradeTypeListener.fragment.priceLabel.setVisibility(View.VISIBLE);
			tradeTypeListener.fragment.tradeTypeLabel.setVisibility(View.GONE);
		} else {
			tradeTypeListener.fragment.publishActivity.status = 2;
			tradeTypeListener.fragment.priceEdit.setVisibility(View.GONE);
			tradeTypeListener.fragment.priceLabel.setVisibility(View.GONE);
			tradeTypeListener.fragment.tradeTypeLabel.setVisibility(View.VISIBLE);
			tradeTypeListener.fragment.tradeTypeLabel.setText(tradeTypeListener.fragment.tradeType);
		}
		// selectedType is 1-based, so list position 2 gives selectedType 3 and code 30.
		// showGoodsDetail maps that back with 30 / 10 - 1 = 2.
		tradeTypeListener.fragment.tradeTypeCode = tradeTypeListener.selectedType * 10;
		dialog.dismiss();

	}
}
