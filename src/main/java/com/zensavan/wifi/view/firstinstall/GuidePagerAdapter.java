/*
 * Gives the ViewPager the activity's pre-inflated pages instead of creating views. Each view is
 * also its own key object.
 */
package com.zensavan.wifi.view.firstinstall;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
    final FirstInstallActivity activity;

    GuidePagerAdapter(FirstInstallActivity firstInstallActivity) {
        activity = firstInstallActivity;
    }

    /**
     * The view removed is the one stored at that position in the list, which is the same object
     * instantiateItem returned.
     */
    public final void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(activity.pages.get(position));
    }

    public final int getCount() {
        return activity.pages.size();
    }

    public final CharSequence getPageTitle(int position)
    {
        return super.getPageTitle(position);
    }

    /**
     * The same View is added each time, so destroyItem must have removed it before the pager asks
     * for it again.
     */
    public final Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(activity.pages.get(position), 0);
        return activity.pages.get(position);
    }

    public final boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
