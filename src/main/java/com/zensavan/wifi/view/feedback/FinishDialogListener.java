/*
 * Closes the success dialog and finishes FeedbackActivity, which ends the feedback screen.
 */
package com.zensavan.wifi.view.feedback;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {

    final FeedbackActivity activity;

    FinishDialogListener(FeedbackActivity feedbackActivity)
    {
        activity = feedbackActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
        activity.finish();
    }
}
