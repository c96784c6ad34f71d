/*
 * Opens the category drop-down when the category button is clicked. It rebuilds
 * fragment.categoryNames with two entries and wraps them in a fresh ListView and PopupWindow. The
 * popup is stored in fragment.popupWindow so CategoryItemClickListener can dismiss it after a
 * pick.
 */
package com.zensavan.wifi.view.market;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zensavan.wifi.R;

import java.util.ArrayList;

final class CategoryClickListener implements View.OnClickListener {
	
	final MarketFragment fragment;
	
	CategoryClickListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		//创建在pop菜单的ListView
		ListView listView = new ListView(this.fragment.getActivity());
		listView.setBackgroundResource(R.drawable.bubble);
		//把点击后的背景颜色清除
		listView.setSelector(R.drawable.transparent);
		//设置它的点击事件
		listView.setOnItemClickListener(new CategoryItemClickListener(this.fragment));
		
		// A new list replaces any earlier one on each click, so item positions always map to these
		// two entries in this order.
		this.fragment.categoryNames = new ArrayList<String>();
		this.fragment.categoryNames.add("500米");
		this.fragment.categoryNames.add("2000米");
		
		listView.setAdapter(new CategoryAdapter(this.fragment));	
		// The popup is 200 pixels wide; each click builds a new one and overwrites the fragment's
		// reference, which SortClickListener also writes.
		this.fragment.popupWindow = new PopupWindow(listView, 200,LayoutParams.WRAP_CONTENT);
		//点击屏幕的其它地方，菜单消失
		this.fragment.popupWindow.setOutsideTouchable(true);
		//使它的背景空白，不会变形
        Drawable drawable = new BitmapDrawable();
        this.fragment.popupWindow.setBackgroundDrawable(drawable);
        //设置可以接收焦点事件
        this.fragment.popupWindow.setFocusable(true);
        // Anchored below the category button, shifted 45 pixels left and 30 pixels down.
        this.fragment.popupWindow.showAsDropDown(this.fragment.categoryLayout, -45, 30);
	}
	
}
