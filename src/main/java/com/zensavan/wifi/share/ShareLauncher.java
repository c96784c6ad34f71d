package com.zensavan.wifi.share;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

public final class ShareLauncher
{
  /**
   * Builds the one-key share sheet and shows it over the given activity. The same formatted text
   * is used here and again in ShareCustomizer.
   */
  public static void share(Activity paramActivity)
  {
    OnekeyShare localOnekeyShare = new OnekeyShare();
    localOnekeyShare.setNotification(2130837688, paramActivity.getString(2131165350));
    localOnekeyShare.setTitle(paramActivity.getString(2131165350));
    localOnekeyShare.setTitleUrl("http://www.sharewifi.example");
    localOnekeyShare.setUrl("http://www.sharewifi.example");
    localOnekeyShare.setText(String.format(paramActivity.getString(2131165962), new Object[] { paramActivity.getString(2131165350) }));
    localOnekeyShare.setImageUrl("http://www.sharewifi.example/images/buttom-logo.png");
    localOnekeyShare.setSite(paramActivity.getString(2131165350));
    localOnekeyShare.setSiteUrl("http://www.sharewifi.example");
    localOnekeyShare.setSilent(false);
    // Errors come back through this listener; ShareCustomizer rewrites the fields per platform
    // just before sending.
    localOnekeyShare.setCallback(new ShareActionListener(paramActivity));
    localOnekeyShare.setShareContentCustomizeCallback(new ShareCustomizer(paramActivity));
    localOnekeyShare.show(paramActivity);
  }
}
