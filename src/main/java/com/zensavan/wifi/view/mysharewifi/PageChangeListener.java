/*
 * Tracks which share page the ViewPager shows. It keeps the activity's currentIndex in step, loads
 * page details on demand and updates the page counter text.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.support.v4.view.ViewPager;

import com.zensavan.wifi.R;

public final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MyShareWiFiActivity activity;

  public PageChangeListener(MyShareWiFiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    this.activity.currentIndex = position;
    // Details are loaded lazily. Selecting a position beyond the loaded list, for example position
    // 3 with three details, calls loadDetail(3).
    if (this.activity.currentIndex >= this.activity.details.size())
      this.activity.loadDetail(this.activity.currentIndex);
    // The counter is one-based, so position 0 reads as the first item. The page total,
    // pageViews.size(), is formatted into the hint string.
    this.activity.pageIndicator.setText("第" + (1 + this.activity.currentIndex) + "个/" + String.format(this.activity.getString(R.string.my_share_wifi_hint) + "，左右滑动查看更多", this.activity.pageViews.size()));
  }
}
