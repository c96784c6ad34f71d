/*
 * Click handler that opens UserGuideActivity from the host activity, for guests and logged-in
 * users alike.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

/**
 * 使用指南
 * 
 */
final class UserGuideClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	UserGuideClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), UserGuideActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
