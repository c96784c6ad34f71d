/*
 * Shows the user guide in a JavaScript-enabled WebView that fills the screen, under an action-bar
 * title taken from resources.
 */
package com.zensavan.wifi.view.my;

import android.os.Bundle;
import android.webkit.WebView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

/**
 * 用户使用指南
 * 
 */
public class UserGuideActivity extends BaseActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主标题
		super.setActionBarTitle(getString(R.string.my_set_user_guide));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		String guideUrl = AppContext.getInstance().appConfig.guideUrl;
		// When the app config holds no guide address, a fixed default address is loaded instead.
		if (guideUrl == null) {
			guideUrl = "http://www.guide-site.example";
		}
		webView.loadUrl(guideUrl);
		setContentView(webView);
	}
}
