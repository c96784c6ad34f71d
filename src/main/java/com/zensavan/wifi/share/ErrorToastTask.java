/*
 * Runnable that ShareActionListener.onError posts to the UI thread to show the error's localized
 * message as a toast.
 */
package com.zensavan.wifi.share;

import com.zensavan.wifi.common.util.ToastHelper;

final class ErrorToastTask
  implements Runnable
{
  final ShareActionListener listener;
  private final Throwable error;

  ErrorToastTask(ShareActionListener listener, Throwable error)
  {
    this.listener = listener;
    this.error = error;
  }

  public final void run()
  {
    ToastHelper.show(this.error.getLocalizedMessage());
  }
}
