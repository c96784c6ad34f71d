/*
 * Click handler for the user card panel: guests go to login with request code 100, and logged-in
 * users go to UserProfileActivity.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.user.UserProfileActivity;

/**
 * 用户简述面板
 * 
 */
final class UserProfileClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	UserProfileClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			Intent intentLogin = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivityForResult(intentLogin, 100);
		} else {
			Intent intent = new Intent(fragment.getActivity(), UserProfileActivity.class);
			// Request code 200 sends the result to MyFragment.onActivityResult, where result code
			// 102 redraws the card as a guest card.
			fragment.startActivityForResult(
					intent,
					200);
		}
	}
}
