/*
 * This is the OK button of the shared-Wi-Fi dialog (code 106). It reaches the activity through the
 * handler's weak reference, so once the activity is collected it hands ShareLauncher null.
 */
package com.zensavan.wifi.view.home;

import android.content.DialogInterface;

import com.zensavan.wifi.share.ShareLauncher;

final class ShareAppClickListener implements DialogInterface.OnClickListener {
    final HomeActivityHandler owner;

    ShareAppClickListener(final HomeActivityHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The dialog is dismissed first. Then the activity held in the owner's activityRef is
        // passed to ShareLauncher.share, which shows the share sheet.
        ShareLauncher.share(owner.activityRef.get());

    }
}
