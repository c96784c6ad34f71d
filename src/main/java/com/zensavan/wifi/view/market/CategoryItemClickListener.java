/*
 * Handles a pick in the category drop-down: it shows the picked name, closes the popup and reloads
 * the first page of all goods for the picked category.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zensavan.wifi.view.common.view.AutoListView;

final class CategoryItemClickListener implements OnItemClickListener {
	
	final MarketFragment fragment;
	
	CategoryItemClickListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击分类后，重置分页信息
		this.fragment.resetPaging();
		this.fragment.categoryText.setText(this.fragment.categoryNames.get(position));
		this.fragment.popupWindow.dismiss();
						
		//点击分类后，重置分页信息
		this.fragment.resetPaging();
		//设置分类ID
		this.fragment.categoryId = position+1;
		// Category IDs are one-based, so the first entry gives categoryId 1 and the second gives
		// 2; pageStart 0 with loadingMore false makes the response replace fragment.goods instead
		// of appending to it.
		this.fragment.pageStart = 0;
		this.fragment.loadingMore = false;
		this.fragment.loadGoods(this.fragment.categoryId, this.fragment.pageStart, AutoListView.PAGE_SIZE);
		this.fragment.listView.setSelection(0);

	}

}
