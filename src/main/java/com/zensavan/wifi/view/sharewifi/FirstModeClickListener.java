/*
 * Selects share mode 1 when radioMode1 is tapped, and unchecks radioMode0 so only one of the two
 * buttons stays checked.
 */
package com.zensavan.wifi.view.sharewifi;

import android.view.View;

final class FirstModeClickListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    FirstModeClickListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        this.shareWiFiActivity.shareMode = 1;
        if (this.shareWiFiActivity.radioMode0.isChecked()) {
            this.shareWiFiActivity.radioMode0.setChecked(false);
        }
    }
}
