/*
 * Click handler for the action-bar message icon: guests go to login, and logged-in users go to the
 * message center.
 */
package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.messagecenter.MessageCenterActivity;

/**
 * 消息中心按钮
 * 
 */
final class MessageCenterClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;

	MessageCenterClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// 若是未登录,则跳转到登录界面
		if (!AppContext.getInstance().isLoggedIn()) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(fragment.getActivity(), MessageCenterActivity.class);
			// Request code 300 makes MyFragment.onActivityResult refresh both the tab's badge and
			// the menu's badge when the message center closes, whatever its result.
			fragment.startActivityForResult(intent, 300);
		}
	}
}
