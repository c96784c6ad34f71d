/*
 * Gives action-bar screens a public foreground flag driven by the lifecycle callbacks, plus title
 * helpers that subclasses may redirect.
 */
package com.zensavan.wifi.view.common.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens with an action bar. {@link #isActive} is true while the screen is in the
 * foreground, from onCreate/onResume until onPause, so handlers drop results that arrive later.
 */
public class BaseActionBarActivity extends AppCompatActivity {
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate as well as onResume so the screen already counts as active between the
        // two.
        isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so nothing that reads the flag during the pause treats the
        // screen as active.
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }

    /** Shows the title in the action bar. */
    public void setActionBarTitle(String title) {
        // getSupportActionBar returns null when the theme has no action bar; then the window title
        // is set instead.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /** Shows the title; screens with their own title view override this. */
    public void setTitleText(String title) {
        setActionBarTitle(title);
    }
}
