/*
 * Confirms logout from the profile screen: it dismisses the dialog, sets result 102 on
 * UserProfileActivity, then runs its logout for the current user id, which finishes the activity.
 */
package com.zensavan.wifi.view.user;

import android.content.DialogInterface;

import com.zensavan.wifi.view.common.AppContext;

final class ProfileClearClickListener
  implements DialogInterface.OnClickListener
{
  final UserProfileActivity activity;

  ProfileClearClickListener(UserProfileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    activity.setResult(102);
    UserProfileActivity.logout(activity, AppContext.getInstance().userId);
  }
}
