package com.zensavan.wifi.view.firstinstall;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves the already-inflated pages. Each page view is also its own key.
 */
final class GuidePagerAdapter extends PagerAdapter {
    final FirstInstallActivity activity;

    GuidePagerAdapter(FirstInstallActivity firstInstallActivity) {
        activity = firstInstallActivity;
    }

    /**
     * Removes the view from the pager only; it stays in pages for reuse.
     */
    public final void destroyItem(View paramView, int paramInt, Object paramObject) {

        ((ViewPager) paramView).removeView((View) activity.pages.get(paramInt));
    }

    public final int getCount() {
        return activity.pages.size();
    }

    public final CharSequence getPageTitle(int paramInt)
    {
        return super.getPageTitle(paramInt);
    }

    /**
     * Adds the stored view and returns that same view as the key, which isViewFromObject compares
     * by identity.
     */
    public final Object instantiateItem(View paramView, int paramInt) {

        ((ViewPager) paramView).addView((View) activity.pages.get(paramInt), 0);
        return activity.pages.get(paramInt);
    }

    public final boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }
}
