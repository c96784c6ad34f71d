/*
 * Starts image picking for the trust photo; the trailing 1 is the case that
 * UserTrustActivity.onActivityResult matches in the low byte of the request code.
 */
package com.zensavan.wifi.view.user;

import android.view.View;

import com.zensavan.wifi.view.common.image.ImagePicker;

final class PhotoPickClickListener
implements View.OnClickListener
{
 final UserTrustActivity activity;

 PhotoPickClickListener(UserTrustActivity activity)
 {
   this.activity = activity;
 }

 @Override
 public final void onClick(View v)
 {
   ImagePicker.pickImage(this.activity, null, 800, 600, 1);
 }
}
