/*
 * Pages through the ready-made views in the activity's imageViews list. Each page's view serves as
 * its own key object, so isViewFromObject is a plain identity check.
 */
package com.zensavan.wifi.view.market;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商品大图幻灯片
 * 
 */
final class ShowGoodsImagePagerAdapter extends PagerAdapter {

	final ShowGoodsImageActivity activity;
	
	//构造方法
	ShowGoodsImagePagerAdapter(ShowGoodsImageActivity activity){
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.imageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by position rather than the passed object; while imageViews is
		// unchanged both are the same view that instantiateItem returned.
		container.removeView(this.activity.imageViews.get(position));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = this.activity.imageViews.get(position);
		container.addView(view);
		return view;
	}

}
