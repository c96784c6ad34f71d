/*
 * Click handler for the account panel: guests are sent to the login screen, and logged-in users to
 * AccountActivity.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.account.AccountActivity;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;

/**
 * 账户
 * 
 */
final class AccountClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	AccountClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 若是未登录,则跳转到登录界面
		if (!AppContext.getInstance().isLoggedIn()) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			// Started from the fragment with request code 100 so MyFragment.onActivityResult can
			// fetch user info again after a successful login.
			fragment.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(fragment.getActivity(), AccountActivity.class);
			fragment.getActivity().startActivity(intent);
		}
	}
}
