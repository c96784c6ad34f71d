/*
 * Switches the share screen from showing the SSID as a label to an editable field when the icon is
 * tapped, and focuses the field for typing.
 */
package com.zensavan.wifi.view.sharewifi;

import android.view.View;

final class EditSsidClickListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    EditSsidClickListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        this.shareWiFiActivity.ssidText.setVisibility(View.GONE);
        this.shareWiFiActivity.ssidInput.setVisibility(View.VISIBLE);
        this.shareWiFiActivity.ssidInput.requestFocus();
    }
}
