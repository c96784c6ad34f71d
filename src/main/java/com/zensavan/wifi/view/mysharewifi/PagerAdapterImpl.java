/*
 * Supplies the share pages to a ViewPager from the activity's pageViews list.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

final class PagerAdapterImpl extends PagerAdapter
{
  /**
   * A weak reference, so the adapter does not keep the activity alive by itself.
   */
  private WeakReference<MyShareWiFiActivity> activityRef;

  public PagerAdapterImpl(MyShareWiFiActivity activity)
  {
    this.activityRef = new WeakReference<MyShareWiFiActivity>(activity);
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(this.activityRef.get().pageViews.get(position));
  }

  @Override
  public final int getCount()
  {
    // The pager sees no pages while firstLoad is set or once the activity has been collected.
    if ((this.activityRef.get() != null) && (!this.activityRef.get().firstLoad))
      return this.activityRef.get().pageViews.size();
    return 0;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    // The page view itself is the key object, which is why isViewFromObject can compare by
    // identity.
    container.addView(this.activityRef.get().pageViews.get(position));
    return this.activityRef.get().pageViews.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
