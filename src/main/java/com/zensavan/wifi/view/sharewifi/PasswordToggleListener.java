/*
 * Toggles the password field between shown and masked text each time the toggle view is tapped.
 */
package com.zensavan.wifi.view.sharewifi;

import android.text.InputType;
import android.view.View;

final class PasswordToggleListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    PasswordToggleListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        // The current input type decides the direction: the visible variation switches to masked
        // text, and any other type switches to visible.
        if (this.shareWiFiActivity.passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            this.shareWiFiActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            this.shareWiFiActivity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
