/*
 * setCustomView hides the bar's title and home parts and installs the given view stretched to the
 * bar's full width and height, so the view replaces both. attach only forwards to it.
 */
package com.zensavan.wifi.view.common.view;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a screen's own view in the action bar in place of the title.
 */
public final class ActionBarHelper {
    private ActionBarHelper() {
    }

    public static void setCustomView(ActionBar actionBar, View view) {
        // A null action bar is ignored, so callers can pass getSupportActionBar() without checking
        // it.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void attach(ActionBar actionBar, View view) {
        setCustomView(actionBar, view);
    }
}
