/*
 * Validates the trust form and starts the submission. The three inputs are copied into
 * UserTrustActivity's fields, then name, contact, description and photo path are checked in that
 * order, and the first failure shows one toast. If all pass, the photo upload begins, and the
 * activity's onSuccess sends the trust request once the upload returns.
 */
package com.zensavan.wifi.view.user;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

final class SubmitClickListener
  implements View.OnClickListener
{
  final UserTrustActivity activity;

  SubmitClickListener(UserTrustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    // The fields are refreshed on each click, so onSuccess later sends the values from this click
    // rather than the live input.
    activity.name = activity.nameInput.getText().toString();
    activity.contact = activity.contactInput.getText().toString();
    activity.description = activity.descriptionInput.getText().toString();
    String name = activity.name;
    if ((name == null) || (name.length() == 0))
    {
      ToastHelper.show(R.string.user_name_no_empty);
    }
    else if (activity.name.getBytes().length > 30)
    {
      // Lengths are counted in default-charset bytes; the toast appends the number to the message
      // text.
      ToastHelper.show(activity.getString(R.string.real_name_edit_content_limit) + 10);
    }
    else
    {
      String contact = activity.contact;
      if ((contact == null) || (contact.length() == 0))
      {
        ToastHelper.show(R.string.paper_number_no_empty);
      }
      else if (activity.contact.getBytes().length > 32)
      {
        ToastHelper.show(activity.getString(R.string.cert_number_edit_content_limit) + 32);
      }
      else
      {
        String description = activity.description;
        if ((description == null) || (description.length() == 0))
        {
          ToastHelper.show(R.string.account_number_no_empty);
        }
        else if (activity.description.getBytes().length > 32)
        {
          ToastHelper.show(activity.getString(R.string.hint_Account_number) + 32);
        }
        else
        {
          // photoPath is set only in onActivityResult after picking, so this check fails until a
          // photo is chosen.
          String photoPath = activity.photoPath;
          if ((photoPath == null) || (photoPath.length() == 0))
          {
            ToastHelper.show(R.string.picture_no_empty);
          }
          else if (activity.photoPath != null)
          {
            UserTrustActivity.uploadPhoto(activity, activity.photoPath);
          }
        }
      }
    }
  }
}
