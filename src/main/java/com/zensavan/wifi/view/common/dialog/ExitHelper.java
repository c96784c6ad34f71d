/*
 * Shows a confirmation dialog built from the app's strings; only the OK button ends the screen.
 */
package com.zensavan.wifi.view.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before leaving a screen whose input would be lost; OK closes the screen.
 */
public final class ExitHelper {
    private ExitHelper() {
    }

    public static void confirmExit(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(com.zensavan.wifi.R.string.hint))
                .setMessage(activity.getString(com.zensavan.wifi.R.string.confirm_exit_edit))
                .setNegativeButton(activity.getString(com.zensavan.wifi.R.string.cancel), null)
                .setPositiveButton(activity.getString(com.zensavan.wifi.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity's window.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create().show();
    }
}
