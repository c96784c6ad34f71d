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

  public ShareCustomizer(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  /**
   * Called for each chosen platform before sending. It changes fields by platform name, and
   * platforms not matched keep ShareLauncher's values.
   */
  public final void onShare(Platform paramPlatform, Platform.ShareParams paramShareParams)
  {
    Log.e("ShareContentCustomize", paramPlatform.getName());
    if ("Wechat".equals(paramPlatform.getName()))
    {
      paramShareParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=APP_PACKAGE_NAME&g_f=995593");
      Log.e("ShareContentCustomize", paramShareParams.getText());
      return;
    }
    if ("WechatMoments".equals(paramPlatform.getName()))
    {
      // Moments gets the formatted text as its title and no body text.
      paramShareParams.setTitle(String.format(this.activity.getString(R.string.shared_from), this.activity.getString(R.string.app_name)));
      paramShareParams.setText(null);
      paramShareParams.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=APP_PACKAGE_NAME&g_f=995593");
      return;
    }
    if ("TencentWeibo".equals(paramPlatform.getName()))
    {
      String str = String.format(this.activity.getString(R.string.shared_from), this.activity.getString(R.string.app_name));
      // The site URL is appended straight after the text, with no separator.
      paramShareParams.setText(str + "http://www.sharewifi.example");
      return;
    }
    if ("QQ".equals(paramPlatform.getName()));
  }
}
