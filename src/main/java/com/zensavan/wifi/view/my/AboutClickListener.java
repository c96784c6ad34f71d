/*
 * Click handler that opens AboutActivity from the fragment's host activity; it checks no login
 * state and expects no result back.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.about.AboutActivity;

/**
 * 关于软件
 * 
 */
final class AboutClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	AboutClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), AboutActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
