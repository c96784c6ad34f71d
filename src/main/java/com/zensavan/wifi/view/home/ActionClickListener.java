/*
 * On a tap it calls HomeFragment.requestDetail with a null id, whereas AdClickListener passes the
 * fragment's targetId.
 */
package com.zensavan.wifi.view.home;

import android.view.View;

/**
 * The panel's action text: loads the panel's content anew.
 */
final class ActionClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ActionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestDetail(null);
    }
}
