/*
 * Handles pull-up loading. Unless the last response marked the end of data, it requests the next
 * page for the current tab with loadingMore set, so MarketFragment.onSuccess appends the results
 * to goods.
 */
package com.zensavan.wifi.view.market;

import com.zensavan.wifi.view.common.view.AutoListView;
import com.zensavan.wifi.view.common.view.OnLoadListener;

final class LoadMoreListener implements OnLoadListener {
	
	final MarketFragment fragment;
	
	LoadMoreListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		//上拉加载前需先判断是否已全部加载结束
		if (!this.fragment.noMoreData){
			switch (this.fragment.tabIndex) {
			case 0:
				// Each tab keeps its own page counter, which starts at 1 because the first page is
				// 0. The first pull-up asks for page 1 and leaves the counter at 2. The counter
				// advances when the request is sent, before any response arrives.
				this.fragment.pageStart = this.fragment.pageForAll;
				this.fragment.loadingMore = true;
				this.fragment.loadGoods(this.fragment.categoryId, this.fragment.pageStart, AutoListView.PAGE_SIZE);
				this.fragment.pageForAll = this.fragment.pageForAll + 1;
				break;
			case 1:
				this.fragment.pageStart = this.fragment.pageForMyGoods;
				this.fragment.loadingMore = true;
				this.fragment.loadMyGoods(this.fragment.pageStart, AutoListView.PAGE_SIZE);
				this.fragment.pageForMyGoods = this.fragment.pageForMyGoods + 1;
				break;
			case 2:
				this.fragment.pageStart = this.fragment.pageForCollection;
				this.fragment.loadingMore = true;
				this.fragment.loadMyCollection(this.fragment.pageStart, AutoListView.PAGE_SIZE);
				this.fragment.pageForCollection = this.fragment.pageForCollection + 1;
				break;
			default:
				break;
			}
		}else{
			//通知AutoListView取消加载中状态的标识
			this.fragment.listView.onLoadComplete();
			//重新设置每页显示得商品数量，这样就显示“没有更多商品”的提示
			this.fragment.listView.setResultSize(9);
			
		}
	}

}
