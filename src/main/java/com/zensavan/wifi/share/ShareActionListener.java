package com.zensavan.wifi.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Only errors reach the user. Cancel and completion are ignored.
 */
final class ShareActionListener
  implements PlatformActionListener
{
  private final Activity activity;

  ShareActionListener(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public final void onCancel(Platform paramPlatform, int paramInt)
  {
  }

  public final void onComplete(Platform paramPlatform, int paramInt, HashMap paramHashMap)
  {
  }

  public final void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    // Posted through runOnUiThread so the toast shows on the main thread, whichever thread reports
    // the error.
    this.activity.runOnUiThread(new ErrorToastTask(this, paramThrowable));
  }
}
