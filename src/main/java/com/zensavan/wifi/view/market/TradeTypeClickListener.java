/*
 * Opens the trade-condition dialog, which lists fragment.tradeTypes. TradeTypeItemClickListener
 * records each tap into this object, and TradeTypeConfirmListener applies the choice when the
 * positive button is pressed.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.ListView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

// 选择商品交易类型按钮监听
final class TradeTypeClickListener implements View.OnClickListener {

	final PublishGoodsFragment fragment;
	
	TradeTypeClickListener(PublishGoodsFragment fragment){
		this.fragment = fragment;
		selectedType = 1;
	}

	/**
	 * Boxed 1-based index of the chosen entry, written by TradeTypeItemClickListener.
	 */
	Byte selectedType;

	@Override
	public final void onClick(View v) {
		// Resets to the first entry each time the dialog opens, so confirming without a tap gives
		// trade code 10.
		fragment.tradeType = "出售";
		selectedType = 1;
		ListView listView = CancelListeners.createListView(fragment.getActivity(), fragment.tradeTypes);
		listView.setOnItemClickListener(new TradeTypeItemClickListener(this));
		new AlertDialogBuilder(fragment.getActivity())
				.setTitle("交易条件").setView(listView)
				.setNegativeButton(fragment.getString(R.string.button_cancel), CancelListeners.dismissListener())
				.setPositiveButton(fragment.getString(R.string.button_yes), new TradeTypeConfirmListener(this))
				.create().show();
	}
}
