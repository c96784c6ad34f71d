/*
 * Validates the SSID and password fields, encrypts the password into the activity, and then starts
 * the share through WifiShareHelper using the activity's handler and Wi‑Fi.
 */
package com.zensavan.wifi.view.sharewifi;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.helper.WifiShareHelper;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;

final class ShareSubmitClickListener implements View.OnClickListener {
    final ShareWiFiActivity shareWiFiActivity;

    ShareSubmitClickListener(ShareWiFiActivity shareWiFiActivity) {
        this.shareWiFiActivity = shareWiFiActivity;
    }

    public final void onClick(View v) {
        // Only space characters are stripped before the emptiness test, so an input made of spaces
        // alone is rejected like an empty one.
        if (this.shareWiFiActivity.ssidInput.getText().toString().replace(" ", "").equals("")) {
            ToastHelper.show(R.string.error_wifi_ssid_empty);
        } else if (this.shareWiFiActivity.passwordInput.getText().toString().replace(" ", "").equals("")) {
            ToastHelper.show(R.string.error_wifi_password_empty);
        } else {
            boolean failed = false;
            String password = this.shareWiFiActivity.passwordInput.getText().toString();
            try {
                // The result is stored on the activity because the handler later reads it through
                // getEncryptedPassword when it builds the request.
                this.shareWiFiActivity.encryptedPassword = PasswordEncryptor.encrypt("123", password);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.show(R.string.error_encrypt_password);
                failed = true;
            }
            if (!failed) {
                // The SSID sent is the raw edited text, not the scanned one.
                String ssid = this.shareWiFiActivity.ssidInput.getText().toString();
                WifiShareHelper.shareWifi(this.shareWiFiActivity, this.shareWiFiActivity.handler, this.shareWiFiActivity.wifi, this.shareWiFiActivity.encryptedPassword, ssid, false);
            }
        }
    }
}
