/*
 * Gives plain Activity screens the same lifecycle-driven isActive flag as BaseActionBarActivity.
 */
package com.zensavan.wifi.view.common.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the plain (non action bar) screens. {@link #isActive} is true while the screen is in the
 * foreground, from onCreate/onResume until onPause, so handlers drop results that arrive later.
 */
public class BaseActivity extends Activity {
    public boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so callbacks that run during the pause already see the
        // screen as inactive.
        isActive = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        super.onDestroy();
    }
}
