/*
 * Shows the Wi-Fi-off dialog on the given activity.
 */
package com.zensavan.wifi.view.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zensavan.wifi.R;

/**
 * The dialog shown when Wi-Fi is off: "open settings" goes to the Wi-Fi settings, cancel closes it.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void show(final Activity activity) {
        // Uses the inherited setPositiveButton and setNegativeButton with resource ids, so
        // AlertDialogBuilder's text and listener pairing plays no part here.
        new AlertDialogBuilder(activity)
                .setTitle(R.string.common_wifi_off_title)
                .setMessage(R.string.common_wifi_off_message)
                .setPositiveButton(R.string.common_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the settings screen opens, so it is gone
                        // when the user comes back.
                        dialog.dismiss();
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, CancelListeners.cancel())
                .create().show();
    }
}
