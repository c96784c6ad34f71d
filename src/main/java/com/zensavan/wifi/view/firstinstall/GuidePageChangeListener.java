package com.zensavan.wifi.view.firstinstall;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Only page selection is tracked. It writes the new index into the activity's currentPage.
 */
final class GuidePageChangeListener implements OnPageChangeListener {
    final FirstInstallActivity activity;

    GuidePageChangeListener(FirstInstallActivity firstInstallActivity) {
        activity = firstInstallActivity;
    }

    public final void onPageScrollStateChanged(int paramInt) {
    }

    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public final void onPageSelected(int paramInt) {
        activity.currentPage = paramInt;
    }
}
