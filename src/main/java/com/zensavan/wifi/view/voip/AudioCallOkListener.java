/*
 * Dialog button handler that closes the clicked dialog and then finishes the AudioCallOutActivity
 * it holds, whichever button index arrives.
 */
package com.zensavan.wifi.view.voip;

import android.content.DialogInterface;

final class AudioCallOkListener implements DialogInterface.OnClickListener {
    final AudioCallOutActivity activity;

    AudioCallOkListener(AudioCallOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
