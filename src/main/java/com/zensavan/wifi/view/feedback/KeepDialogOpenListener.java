/*
 * Cancel handler for the phone-number dialog.
 */
package com.zensavan.wifi.view.feedback;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class KeepDialogOpenListener implements DialogInterface.OnClickListener {
    final FeedbackDialogListener feedbackListener;

    KeepDialogOpenListener(FeedbackDialogListener feedbackDialogListener)
    {
        feedbackListener = feedbackDialogListener;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();

        try
        {
            // After the dismiss, this forces the mShowing field of the dialog's superclass back to
            // true, restoring the flag that PhoneNumberDialogListener clears before it validates;
            // any reflection error is swallowed.
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, Boolean.valueOf(true));
        } catch (Exception e) {
        }
    }
}
