/*
 * Handles the back button on the name-and-password editor of a share page. It marks the current
 * page as moving from that editor to the main page, then asks the activity to flip the page.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

final class BackToNamePasswordClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final View pageView;

  BackToNamePasswordClickListener(MyShareWiFiActivity activity, View pageView)
  {
    this.activity = activity;
    this.pageView = pageView;
  }

  @Override
  public final void onClick(View view)
  {
    // The state comes from the tag of the page at currentIndex, not from pageView. A page with no
    // tag ignores the click.
    PageState pageState = (PageState)(this.activity.pageViews.get(this.activity.currentIndex)).getTag();
    if (pageState != null)
    {
      pageState.fromPage = PageType.MODIFY_NAME_PASSWORD_PAGE;
      pageState.toPage = PageType.MAIN_PAGE;
      MyShareWiFiActivity.flipPage(this.activity, this.pageView);
    }
  }
}
