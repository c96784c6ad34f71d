package com.zensavan.wifi.view.user;

import android.view.View;
import android.widget.ListView;

import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

/**
 * Opens the type chooser. Picking a row sets trustType at once, and OK only refreshes the label,
 * so Cancel does not undo a pick. The labels match those refreshViews shows for types 1 and 2.
 */
final class TrustTypeClickListener
  implements View.OnClickListener
{
  final UserTrustActivity activity;

  TrustTypeClickListener(UserTrustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView) {
    ListView localListView = CancelListeners.createListView(activity, new String[] { activity.getString(2131165611), activity.getString(2131165612) });
    localListView.setOnItemClickListener(new TrustTypeItemClickListener(this));
    new AlertDialogBuilder(activity).setTitle(2131165850).setView(localListView).setNegativeButton(activity.getString(2131165184), CancelListeners.cancel()).setPositiveButton(activity.getString(2131165351), new TrustTypeConfirmListener(this)).create().show();
  }
}
