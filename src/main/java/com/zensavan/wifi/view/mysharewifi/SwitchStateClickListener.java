/*
 * Toggles the share state of the current page and passes the new value to the activity.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

final class SwitchStateClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;

  SwitchStateClickListener(MyShareWiFiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    PageState pageState = (PageState)(this.activity.pageViews.get(this.activity.currentIndex)).getTag();
    // The starting value comes from the loaded detail at currentIndex, not from any state the tag
    // already held.
    pageState.state = this.activity.details.get(this.activity.currentIndex).state;
    // Toggle between the two share states
    switch (pageState.state)
    {
    // So state 1 becomes 2 and 2 becomes 1. Any other value, 0 for example, becomes -1 and is
    // still passed on.
    case 1:
      pageState.state = 2;
      break;
    case 2:
      pageState.state = 1;
      break;
    default:
      pageState.state = -1;
      break;
    }
    MyShareWiFiActivity.changeShareState(this.activity, pageState.state);
  }
}
