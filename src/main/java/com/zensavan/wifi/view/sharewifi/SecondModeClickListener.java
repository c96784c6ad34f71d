/*
 * Selects share mode 2 when radioMode0 is tapped and unchecks radioMode1; mode 2 is also the
 * activity's starting value, matching radioMode0 being checked at start.
 */
package com.zensavan.wifi.view.sharewifi;

import android.view.View;

final class SecondModeClickListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    SecondModeClickListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        this.shareWiFiActivity.shareMode = 2;
        if (this.shareWiFiActivity.radioMode1.isChecked()) {
            this.shareWiFiActivity.radioMode1.setChecked(false);
        }
    }
}
