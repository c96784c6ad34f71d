/*
 * Handles the button of the dialog shown after a trust submission succeeds: it closes the dialog,
 * then ends UserTrustActivity with result code 23 and an empty Intent.
 */
package com.zensavan.wifi.view.user;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultListener
  implements DialogInterface.OnClickListener
{
	final UserTrustActivity activity;
  DismissResultListener(UserTrustActivity trustActivity)
  {
    activity = trustActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Intent intent = new Intent();
    activity.setResult(23, intent);
    activity.finish();
  }
}
