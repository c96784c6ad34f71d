/*
 * Feeds a fixed list of two sample drawables to a grid. It reuses recycled cells and only swaps
 * the image shown in each.
 */
package com.zensavan.wifi.view.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zensavan.wifi.R;

/**
 * Grid of example photos that show the user what good goods photos look like.
 */
final class SampleImageAdapter extends BaseAdapter {

	/**
	 * The order here is the grid order. getItem returns the drawable resource id itself, not a
	 * view.
	 */
	private static final int[] SAMPLES = { R.drawable.mkt_sample_front, R.drawable.mkt_sample_side };

	private final Context context;

	SampleImageAdapter(PublishGoodsFragment fragment, Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return SAMPLES.length;
	}

	@Override
	public final Object getItem(int position) {
		return SAMPLES[position];
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just the positions, since the sample list never changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent because the grid attaches the returned view itself. A
			// recycled cell skips this step and keeps its layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.pub_good_grid_cell, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.pub_good_grid_item_image);
		image.setImageResource(SAMPLES[position]);
		return convertView;
	}
}
