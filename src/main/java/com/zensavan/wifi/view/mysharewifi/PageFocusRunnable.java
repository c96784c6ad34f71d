/*
 * Runs after a page swap to bring the current page back into view. It gives the page focus and
 * plays a half-second flip around the page's centre.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zensavan.wifi.view.common.view.FlipAnimation;

final class PageFocusRunnable
  implements Runnable
{
  final MyShareWiFiActivity activity;

  PageFocusRunnable(MyShareWiFiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // A null entry at currentIndex skips both the focus and the animation.
    View pageView = this.activity.pageViews.get(this.activity.currentIndex);
    if (pageView != null)
    {
      // The centre is read when the runnable runs, so it uses the view's current size.
      float centerX = pageView.getWidth() / 2.0F;
      float centerY = pageView.getHeight() / 2.0F;
      pageView.requestFocus();
      // Flip the current page back in from -90 degrees
      FlipAnimation flipAnimation = new FlipAnimation(-90.0F, 0.0F, centerX, centerY, false);
      flipAnimation.setDuration(500L);
      // Fill-after keeps the page at its final angle once the animation stops.
      flipAnimation.setFillAfter(true);
      flipAnimation.setInterpolator(new DecelerateInterpolator());
      pageView.startAnimation(flipAnimation);
    }
  }
}
