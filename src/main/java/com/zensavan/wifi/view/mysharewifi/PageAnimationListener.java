/*
 * Finishes a page flip once its animation ends. It reads the current page's PageState and puts the
 * toPage view into the page's fl_shared_item container. It then takes out the fromPage view and
 * posts PageFocusRunnable, which flips the page back into view. Its behaviour depends on the click
 * listeners having set fromPage and toPage first.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zensavan.wifi.R;

final class PageAnimationListener
  implements Animation.AnimationListener
{
  final MyShareWiFiActivity activity;

  PageAnimationListener(MyShareWiFiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    PageState pageState = (PageState)(this.activity.pageViews.get(this.activity.currentIndex)).getTag();
    if (pageState != null)
    {
      FrameLayout container = (FrameLayout)(this.activity.pageViews.get(this.activity.currentIndex)).findViewById(R.id.fl_shared_item);
      // Swap the page being left for the target page
      if (pageState.toPage == PageType.MODIFY_NAME_PASSWORD_PAGE)
        container.addView(pageState.namePasswordView);
      else if (pageState.toPage == PageType.MODIFY_SHARE_PERIOD_PAGE)
        container.addView(pageState.sharePeriodView);
      else if (pageState.toPage == PageType.MAIN_PAGE)
        container.addView(pageState.mainView);
      // The target view is added before the old one is removed, so both are in the container for a
      // moment. A null fromPage removes nothing.
      if (pageState.fromPage == PageType.MODIFY_NAME_PASSWORD_PAGE)
        container.removeView(pageState.namePasswordView);
      else if (pageState.fromPage == PageType.MODIFY_SHARE_PERIOD_PAGE)
        container.removeView(pageState.sharePeriodView);
      else if (pageState.fromPage == PageType.MAIN_PAGE)
        container.removeView(pageState.mainView);
      (this.activity.pageViews.get(this.activity.currentIndex)).post(new PageFocusRunnable(this.activity));
    }
  }

  /**
   * Only the end of the animation matters here.
   */
  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
