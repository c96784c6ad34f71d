package com.zensavan.wifi.share;

import android.app.Activity;

import com.zensavan.wifi.R;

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
    localOnekeyShare.setNotification(R.drawable.ic_share_notification, paramActivity.getString(R.string.app_name));
    localOnekeyShare.setTitle(paramActivity.getString(R.string.app_name));
    localOnekeyShare.setTitleUrl("http://www.sharewifi.example");
    localOnekeyShare.setUrl("http://www.sharewifi.example");
    localOnekeyShare.setText(String.format(paramActivity.getString(R.string.shared_from), paramActivity.getString(R.string.app_name)));
    localOnekeyShare.setImageUrl("http://www.sharewifi.example/images/buttom-logo.png");
    localOnekeyShare.setSite(paramActivity.getString(R.string.app_name));
    localOnekeyShare.setSiteUrl("http://www.sharewifi.example");
    localOnekeyShare.setSilent(false);
    // Errors come back through this listener; ShareCustomizer rewrites the fields per platform
    // just before sending.
    localOnekeyShare.setCallback(new ShareActionListener(paramActivity));
    localOnekeyShare.setShareContentCustomizeCallback(new ShareCustomizer(paramActivity));
    localOnekeyShare.show(paramActivity);
  }
}
