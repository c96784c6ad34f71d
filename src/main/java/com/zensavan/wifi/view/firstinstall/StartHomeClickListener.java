/*
 * Leaves the tutorial by starting HomeActivity and finishing FirstInstallActivity, so Back from
 * the home screen does not return to the tutorial.
 */
package com.zensavan.wifi.view.firstinstall;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.home.HomeActivity;

final class StartHomeClickListener implements View.OnClickListener {
    final FirstInstallActivity activity;

    StartHomeClickListener(FirstInstallActivity firstInstallActivity) {
        activity = firstInstallActivity;
    }

    public final void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
        activity.finish();
    }
}
