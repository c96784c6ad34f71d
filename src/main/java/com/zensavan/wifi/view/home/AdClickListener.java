/*
 * fragment.targetId is read when the ad is tapped, not when the listener is built, so the id
 * current at the tap is the one requested.
 */
package com.zensavan.wifi.view.home;

import android.view.View;

/**
 * The ad image: loads the detail of what the panel shows.
 */
final class AdClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    AdClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestDetail(fragment.targetId);
    }
}
