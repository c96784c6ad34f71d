/*
 * Gives fragments a public isActive flag that follows their own lifecycle callbacks, not the host
 * activity's.
 */
package com.zensavan.wifi.view.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. {@link #isActive} is true from onCreate/onResume until onPause, so
 * results that arrive while the fragment is not shown are dropped.
 */
public class BaseFragment extends Fragment {
    public boolean isActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set at onCreate, before the fragment's view exists, so results can arrive before it is
        // drawn.
        isActive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so callbacks that run during the pause see the fragment as
        // inactive.
        isActive = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        isActive = false;
        super.onDestroy();
    }
}
