package com.zensavan.wifi.view.sharewifi;

import android.view.View;

final class PasswordToggleListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    PasswordToggleListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        if (this.shareWiFiActivity.passwordInput.getInputType() == 144) {
            this.shareWiFiActivity.passwordInput.setInputType(129);
        } else {
            this.shareWiFiActivity.passwordInput.setInputType(144);
        }
    }
}
