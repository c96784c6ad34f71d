package com.zensavan.wifi.view.my;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;
import com.zensavan.wifi.view.user.UserTrustActivity;

/**
 * 点击信誉的按钮
 * 
 */
final class UserTrustClickListener implements View.OnClickListener {
	/** 父类 */
	final MyFragment fragment;
	/** 信誉状态 */
	private final Integer trustLevel;

	/**
	 * trustLevel is captured when the card was bound.
	 */
	UserTrustClickListener(MyFragment fragment, Integer trustLevel) {
		this.fragment = fragment;
		this.trustLevel = trustLevel;
	}

	/**
	 * trustLevel must be non-null since the comparisons unbox it. Only 2 and 3 show a toast with the
	 * matching status string; every other value, including 1 and 4, opens the trust page.
	 */
	@Override
	public final void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivityForResult(intent, 100);
		} else {
			// 禁用：提示
			if (trustLevel == 2) {
				ToastHelper.showToast(R.string.user_info_trust2);
			}
			// 冻结：提示
			else if (trustLevel == 3) {
				ToastHelper.showToast(R.string.user_info_trust3);
			}
			// 信誉状态：进入信誉页面
			else {
				Intent intent = new Intent(fragment.getActivity(), UserTrustActivity.class);
				fragment.getActivity().startActivity(intent);
			}
		}
	}
}
