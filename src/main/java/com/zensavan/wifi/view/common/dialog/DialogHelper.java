package com.zensavan.wifi.view.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.zensavan.wifi.R;

/**
 * The dialog shown when the Wi-Fi check can't run: Wi-Fi is off; OK opens the Wi-Fi settings.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void show(final Activity activity) {
        new AlertDialogBuilder(activity).setTitle(activity.getString(R.string.hint))
                .setMessage(activity.getString(R.string.wifi_off_to_ask_open))
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), CancelListeners.get())
                .create().show();
    }
}
