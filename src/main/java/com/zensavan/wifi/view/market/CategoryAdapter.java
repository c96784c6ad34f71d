/*
 * Adapter for the category drop-down: it lists fragment.categoryNames, read live from the fragment
 * on every call, with one text row per entry in the listitem_category layout.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavan.wifi.R;

final class CategoryAdapter extends BaseAdapter {

	final MarketFragment fragment;
	
	//构造方法
	CategoryAdapter(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		// Reads the fragment's list at call time, so categoryNames must be set before the list
		// view queries the adapter; CategoryClickListener fills it before creating this adapter.
		return this.fragment.categoryNames.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.fragment.categoryNames.get(position);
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
		textView.setText(this.fragment.categoryNames.get(position));
		return convertView;
	}

}
