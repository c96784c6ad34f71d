/*
 * Handles pull-to-refresh: it resets all page counters, empties the current list and requests page
 * 0 for the tab being shown. loadingMore is cleared so the response replaces goods instead of
 * appending.
 */
package com.zensavan.wifi.view.market;

import com.zensavan.wifi.view.common.view.AutoListView;
import com.zensavan.wifi.view.common.view.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {

	//当前MarketFragment对象
	final MarketFragment fragment;
	
	//构造方法
	RefreshListener(MarketFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		this.fragment.resetPaging();
		switch (this.fragment.tabIndex) {
		case 0:
			if (this.fragment.goods != null && this.fragment.goods.size() > 0){
				// The list is cleared in place, and the adapter reads the same list object, so it
				// sees the emptied list until the response arrives.
				this.fragment.goods.clear();	
			}
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadGoods(this.fragment.categoryId, this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		case 1:
			if (this.fragment.goods != null && this.fragment.goods.size() > 0){
				this.fragment.goods.clear();	
			}
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadMyGoods(this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		case 2:
			if (this.fragment.goods != null && this.fragment.goods.size() > 0){
				this.fragment.goods.clear();	
			}
			this.fragment.pageStart = 0;
			this.fragment.loadingMore = false;
			this.fragment.loadMyCollection(this.fragment.pageStart, AutoListView.PAGE_SIZE);
			break;
		// Any tabIndex outside 0 to 2 only resets the counters.
		default:
			break;
		}

	}

}
