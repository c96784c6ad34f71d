/*
 * Opens the view-switch drop-down under the sort button: a fresh ListView backed by MenuAdapter
 * with TabItemClickListener, inside a new PopupWindow. The popup is stored in fragment.popupWindow
 * so the item listener can dismiss it.
 */
package com.zensavan.wifi.view.market;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zensavan.wifi.R;

final class SortClickListener implements View.OnClickListener {

	final MarketFragment fragment;
	
	SortClickListener(MarketFragment fragment){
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
		listView.setOnItemClickListener(new TabItemClickListener(this.fragment));	
		listView.setAdapter(new MenuAdapter(this.fragment));
		
		// The popup is 200 pixels wide, and storing it overwrites whatever popup
		// CategoryClickListener last stored.
		this.fragment.popupWindow = new PopupWindow(listView, 200,LayoutParams.WRAP_CONTENT);
		//点击屏幕的其它地方，菜单消失
		this.fragment.popupWindow.setOutsideTouchable(true);
		//使它的背景空白，不会变形
        Drawable drawable = new BitmapDrawable();
        this.fragment.popupWindow.setBackgroundDrawable(drawable);
        //设置可以接收焦点事件
        this.fragment.popupWindow.setFocusable(true);
        // Anchored below the sort button with no horizontal shift, 30 pixels down.
        this.fragment.popupWindow.showAsDropDown(this.fragment.sortLayout, 0, 30);
	}

}
