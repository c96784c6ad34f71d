/*
 * On OK in the trust type dialog, dismisses it, redraws the form so the type text matches the
 * chosen trustType, and sets the activity's ready flag.
 */
package com.zensavan.wifi.view.user;

import android.content.DialogInterface;

final class TrustTypeConfirmListener
  implements DialogInterface.OnClickListener
{
  final TrustTypeClickListener trustTypeListener;

  TrustTypeConfirmListener(TrustTypeClickListener trustTypeListener)
  {
    this.trustTypeListener = trustTypeListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    trustTypeListener.activity.refreshViews();
    trustTypeListener.activity.ready = true;
  }
}
