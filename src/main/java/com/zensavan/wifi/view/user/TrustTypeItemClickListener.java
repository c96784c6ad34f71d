/*
 * Records the tapped trust type on UserTrustActivity while the chooser dialog stays open.
 */
package com.zensavan.wifi.view.user;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

final class TrustTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final TrustTypeClickListener trustTypeListener;

  TrustTypeItemClickListener(TrustTypeClickListener trustTypeListener)
  {
    this.trustTypeListener = trustTypeListener;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    CancelListeners.markSelected(adapterView, view);
    Log.e(trustTypeListener.activity.getString(R.string.certification_type_business_license), String.format("%d", id));
    // The row id plus one becomes the type: an id of 0 gives 1, which refreshViews shows as
    // identity card, and any other result shows business license.
    trustTypeListener.activity.trustType = Integer.valueOf((int)(1L + id));
  }
}
