/*
 * Records a tapped trade condition without closing the dialog: the text goes to fragment.tradeType
 * and the 1-based position to selectedType, for TradeTypeConfirmListener to apply.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.view.common.dialog.CancelListeners;

// 选择商品交易类型列表子项点击监听
final class TradeTypeItemClickListener implements AdapterView.OnItemClickListener {
	public TradeTypeItemClickListener(TradeTypeClickListener tradeTypeListener) {
		this.tradeTypeListener = tradeTypeListener;
	}

	final TradeTypeClickListener tradeTypeListener;

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CancelListeners.highlightItem(parent, view);
		tradeTypeListener.fragment.tradeType = tradeTypeListener.fragment.tradeTypes[position];
		// Position 0 becomes 1, which times 10 gives code 10.
		tradeTypeListener.selectedType = (byte) (position + 1);
	}
}
