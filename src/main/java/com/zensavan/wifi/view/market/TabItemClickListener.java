/*
 * Switches the list between all goods, my goods and my collection after a pick in the sort
 * drop-down, then scrolls to the top and closes the popup.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zensavan.wifi.view.common.view.AutoListView;

final class TabItemClickListener implements OnItemClickListener {

	final MarketFragment fragment;
	
	TabItemClickListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.fragment.resetPaging();
		this.fragment.tabIndex = position;
		// For example, picking the third entry, position 2, sets tabIndex 2 and pageStatus 3 and
		// loads page 0 of the collection.
		this.fragment.pageStatus = position + 1;
		switch (position) {
		case 0:
			fragment.tabIndicator.setVisibility(View.VISIBLE);
			// The category button and tab indicator are shown only in this case, so category picks
			// can only happen while all goods are shown.
			fragment.categoryLayout.setVisibility(View.VISIBLE);
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadGoods(this.fragment.categoryId, this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		case 1:
			fragment.tabIndicator.setVisibility(View.GONE);
			fragment.categoryLayout.setVisibility(View.GONE);
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadMyGoods(this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		case 2:
			fragment.tabIndicator.setVisibility(View.GONE);
			fragment.categoryLayout.setVisibility(View.GONE);
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadMyCollection(this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		default:
			break;
		}
		this.fragment.listView.setSelection(0);
		// Dismisses the popup that SortClickListener stored just before showing this list.
		this.fragment.popupWindow.dismiss();
		
	}

}
