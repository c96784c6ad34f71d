/*
 * Serves the views in ShowGoodsActivity.imageViews as pages, using each view as its own key
 * object. It also makes the activity the click listener of every page, so the activity must
 * implement View.OnClickListener.
 */
package com.zensavan.wifi.view.market;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商品大图幻灯片
 * 
 */
final class ShowGoodsPagerAdapter extends PagerAdapter {

	final ShowGoodsActivity activity;
	
	//构造方法
	ShowGoodsPagerAdapter(ShowGoodsActivity activity){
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
		// Removal by position relies on imageViews not changing while the pager is shown.
		container.removeView(this.activity.imageViews.get(position));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = this.activity.imageViews.get(position);
		//注册一个监听器
		view.setOnClickListener(this.activity);
		//添加视图
		container.addView(view);
		return view;
	}

}
