/*
 * Click handler that hands the host activity to ShareLauncher.share to start sharing the app.
 */
package com.zensavan.wifi.view.my;

import android.view.View;

import com.zensavan.wifi.share.ShareLauncher;

/**
 * 分享
 * 
 */
final class ShareClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	ShareClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ShareLauncher.share(fragment.getActivity());
	}
}
