/*
 * Toggles the collected state of the shown goods. A logged-out user gets a toast and the login
 * screen, started without a result; a logged-in user triggers the activity's static cancel or
 * collect call.
 */
package com.zensavan.wifi.view.market;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;

final class ShowGoodsToggleListener implements View.OnClickListener {
	
	//ShowGoodsActivity 对象
	final ShowGoodsActivity activity;
	
	//构造方法
	ShowGoodsToggleListener(ShowGoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppContext ctx = AppContext.getInstance();
		//如果还没有登陆
		if (!ctx.isLoggedIn()){
			//弹出提示信息
			ToastHelper.show(R.string.select_pic_first);
			
			//立即登陆跳转
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		}else{
			//如果已经收藏，则取消收藏
			if (this.activity.collected){
				ShowGoodsActivity.cancelCollect(this.activity);
				// The flag is flipped as soon as the call returns, so the next click takes the
				// other branch whatever that call's outcome was.
				this.activity.collected = false;
			}else{//没收藏，开始收藏
				ShowGoodsActivity.collectGoods(this.activity);
				this.activity.collected = true;
			}
		}
			
	}

}
