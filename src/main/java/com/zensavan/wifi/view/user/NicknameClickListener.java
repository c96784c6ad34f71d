/*
 * Confirms the nickname dialog. Input over the byte limit only shows a toast and returns without
 * dismissing; otherwise the new nickname is shown, stored on UserProfileActivity and sent through
 * submitProfile.
 */
package com.zensavan.wifi.view.user;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;

final class NicknameClickListener
  implements DialogInterface.OnClickListener
{
  final UserProfileActivity activity;
  private final EditText nicknameInput;

  NicknameClickListener(UserProfileActivity activity, EditText nicknameInput)
  {
    this.activity = activity;
    this.nicknameInput = nicknameInput;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Bytes are counted in the platform default charset, UTF-8 on Android, so 8 three-byte
    // characters make 24 bytes and pass, while one more byte fails.
    if (nicknameInput.getText().toString().getBytes().length > 24) {
      ToastHelper.show(StringUtils.format(R.string.alias_edit_content_limit, 8));
      return;
    }
    activity.nicknameText.setText(nicknameInput.getText().toString());
    activity.nickname = nicknameInput.getText().toString();
    dialog.dismiss();
    activity.submitProfile();
  }
}
