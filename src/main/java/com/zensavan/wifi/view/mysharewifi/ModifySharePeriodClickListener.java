/*
 * Handles the button that opens the share-period editor on a share page. It marks a transition
 * from the main page to that editor and starts the flip.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

final class ModifySharePeriodClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final View pageView;

  ModifySharePeriodClickListener(MyShareWiFiActivity activity, View pageView)
  {
    this.activity = activity;
    this.pageView = pageView;
  }

  @Override
  public final void onClick(View view)
  {
    // A page whose view carries no PageState tag ignores the click.
    PageState pageState = (PageState)(this.activity.pageViews.get(this.activity.currentIndex)).getTag();
    if (pageState != null)
    {
      pageState.fromPage = PageType.MAIN_PAGE;
      pageState.toPage = PageType.MODIFY_SHARE_PERIOD_PAGE;
      MyShareWiFiActivity.flipPage(this.activity, this.pageView);
    }
  }
}
