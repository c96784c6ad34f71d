/*
 * Copies each newly selected page position into FirstInstallActivity.currentPage and ignores
 * scroll events.
 */
package com.zensavan.wifi.view.firstinstall;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class GuidePageChangeListener implements OnPageChangeListener {
    final FirstInstallActivity activity;

    GuidePageChangeListener(FirstInstallActivity firstInstallActivity) {
        activity = firstInstallActivity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // For four pages the position runs from 0 to 3.
        activity.currentPage = position;
    }
}
