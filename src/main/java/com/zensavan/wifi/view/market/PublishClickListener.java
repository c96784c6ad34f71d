/*
 * Starts the publish screen from the action bar button, or a login prompt when no user is logged
 * in. Both are started through the fragment, so results return to MarketFragment.onActivityResult:
 * request 1881 reloads all goods on result 881, while 1883 has no case there.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;

final class PublishClickListener implements View.OnClickListener {

	final MarketFragment fragment;
	
	PublishClickListener(MarketFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		AppContext ctx = AppContext.getInstance();
		//如果还未登录
		if (!ctx.isLoggedIn()){
			//弹出提示信息
			ToastHelper.show(R.string.select_pic_first);
			//立即登陆跳转
			Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
			this.fragment.startActivityForResult(intent, 1883);
		} else {
			Intent intent = new Intent(this.fragment.getActivity(), PublishGoodsActivity.class);
			this.fragment.startActivityForResult(intent, 1881);
		}
	}

}
