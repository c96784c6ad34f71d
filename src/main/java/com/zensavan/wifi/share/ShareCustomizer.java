/*
 * Adjusts the ShareSDK share parameters for each target platform before sending, matched by exact
 * platform name. For the platform named Wechat only the link changes; WechatMoments gets a "shared
 * from" title, no text and the same link; TencentWeibo gets the "shared from" text with the site
 * address added. Any other platform keeps the values set by ShareLauncher.
 */
package com.zensavan.wifi.share;

import android.app.Activity;
import android.util.Log;

import com.zensavan.wifi.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public final class ShareCustomizer
  implements ShareContentCustomizeCallback
{
  private Activity activity = null;

  public ShareCustomizer(Activity activity)
  {
    this.activity = activity;
  }

  public final void onShare(Platform platform, Platform.ShareParams params)
  {
    Log.e("ShareContentCustomize", platform.getName());
    if ("Wechat".equals(platform.getName()))
    {
      // Only the URL changes here, and the title and text stay as ShareLauncher set them.
      params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=APP_PACKAGE_NAME&g_f=995593");
      Log.e("ShareContentCustomize", params.getText());
      return;
    }
    if ("WechatMoments".equals(platform.getName()))
    {
      params.setTitle(String.format(this.activity.getString(R.string.shared_from), this.activity.getString(R.string.app_name)));
      // The text is set to null, so this entry carries only the title and the link.
      params.setText(null);
      params.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=APP_PACKAGE_NAME&g_f=995593");
      return;
    }
    if ("TencentWeibo".equals(platform.getName()))
    {
      // shared_from is a format string filled in with the app name.
      String str = String.format(this.activity.getString(R.string.shared_from), this.activity.getString(R.string.app_name));
      // The text and the address are joined with no separator between them.
      params.setText(str + "http://www.sharewifi.example");
      return;
    }
    if ("QQ".equals(platform.getName()));
  }
}
