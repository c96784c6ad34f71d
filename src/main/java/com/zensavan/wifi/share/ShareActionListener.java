/*
 * ShareSDK callback for a share action that ignores cancel and completion and shows any error as a
 * toast.
 */
package com.zensavan.wifi.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener
  implements PlatformActionListener
{
  private final Activity activity;

  ShareActionListener(Activity activity)
  {
    this.activity = activity;
  }

  public final void onCancel(Platform platform, int action)
  {
  }

  public final void onComplete(Platform platform, int action, HashMap result)
  {
  }

  /**
   * runOnUiThread makes the toast run on the UI thread, whichever thread reports the error.
   */
  public final void onError(Platform platform, int action, Throwable error)
  {
    this.activity.runOnUiThread(new ErrorToastTask(this, error));
  }
}
