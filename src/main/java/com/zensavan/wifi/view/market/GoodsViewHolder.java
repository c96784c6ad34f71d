/*
 * Holds the four child views of one product row so GoodsAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.zensavan.wifi.view.market;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {

	final MarketFragment fragment;
	
	ImageView imageView;
	TextView typeView;
	TextView priceView;
	TextView titleView;
	
	GoodsViewHolder(MarketFragment fragment){
		this.fragment = fragment;
	}
}
