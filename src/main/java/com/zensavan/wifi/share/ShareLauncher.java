/*
 * Builds a OnekeyShare with the app name as title and site, a "shared from" text, fixed site and
 * image addresses and a notification icon, then opens the share UI on the given activity.
 */
package com.zensavan.wifi.share;

import android.app.Activity;

import com.zensavan.wifi.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

public final class ShareLauncher
{
  public static void share(Activity activity)
  {
    OnekeyShare onekeyShare = new OnekeyShare();
    onekeyShare.setNotification(R.drawable.ic_share_notification, activity.getString(R.string.app_name));
    onekeyShare.setTitle(activity.getString(R.string.app_name));
    onekeyShare.setTitleUrl("http://www.sharewifi.example");
    onekeyShare.setUrl("http://www.sharewifi.example");
    onekeyShare.setText(String.format(activity.getString(R.string.shared_from), activity.getString(R.string.app_name)));
    onekeyShare.setImageUrl("http://www.sharewifi.example/images/buttom-logo.png");
    onekeyShare.setSite(activity.getString(R.string.app_name));
    onekeyShare.setSiteUrl("http://www.sharewifi.example");
    onekeyShare.setSilent(false);
    // ShareActionListener turns errors into toasts, and ShareCustomizer then rewrites the
    // parameters for each platform.
    onekeyShare.setCallback(new ShareActionListener(activity));
    onekeyShare.setShareContentCustomizeCallback(new ShareCustomizer(activity));
    onekeyShare.show(activity);
  }
}
