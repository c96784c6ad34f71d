/*
 * Opens the trust type chooser: a list with the identity card and business license entries, shown
 * in a dialog with cancel and OK buttons. Tapping an item records the type through
 * TrustTypeItemClickListener, and OK redraws the form through TrustTypeConfirmListener; both reach
 * the activity through this listener's activity field.
 */
package com.zensavan.wifi.view.user;

import android.view.View;
import android.widget.ListView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

final class TrustTypeClickListener
  implements View.OnClickListener
{
  final UserTrustActivity activity;

  TrustTypeClickListener(UserTrustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    ListView listView = CancelListeners.createListView(activity, new String[] { activity.getString(R.string.certification_type_identification_card), activity.getString(R.string.certification_type_business_license) });
    listView.setOnItemClickListener(new TrustTypeItemClickListener(this));
    new AlertDialogBuilder(activity).setTitle(R.string.certification_type).setView(listView).setNegativeButton(activity.getString(R.string.cancel), CancelListeners.cancel()).setPositiveButton(activity.getString(R.string.ok), new TrustTypeConfirmListener(this)).create().show();
  }
}
