/*
 * Feeds the three entries of fragment.menuItems to the sort drop-down, one text row each, reusing
 * the category row layout and its categoryItem text view.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.wifi.R;

final class MenuAdapter extends BaseAdapter {
	
	final MarketFragment fragment;
	
	//构造方法
	MenuAdapter(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		// Row positions map straight to tabIndex values in TabItemClickListener, so this list's
		// order must stay in step with that switch's cases.
		return this.fragment.menuItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.menuItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(this.fragment.getActivity(), 
					R.layout.listitem_category, null);
        }
		TextView textView = (TextView) convertView.findViewById(R.id.categoryItem);
		textView.setText(this.fragment.menuItems.get(position));
		return convertView;
	}

}
