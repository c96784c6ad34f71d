/*
 * Handles OK on the confirmation dialog: it closes that dialog and then, depending on
 * AppContext.needsPhoneNumber(), either opens a dialog asking for a phone number or submits the
 * feedback straight away.
 */
package com.zensavan.wifi.view.feedback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;

final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    /**
     * The listeners it creates go through this field to reach the activity.
     */
    final SubmitClickListener submitListener;
    FeedbackDialogListener(SubmitClickListener submitClickListener)
    {
        submitListener = submitClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // The confirmation dialog is closed first, so the phone dialog does not open on top of it.
        dialogInterface.dismiss();
        AppContext userSession = AppContext.getInstance();
        if (userSession.needsPhoneNumber()) {
            //手机号
            View view = submitListener.activity.getLayoutInflater().inflate(R.layout.phone_number, null);
            EditText phoneNumber = (EditText) view.findViewById(R.id.phone_number);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(submitListener.activity);
            alertDialogBuilder.setTitle(submitListener.activity.getString(R.string.phone_number))
                    .setView(view)
                    .setNegativeButton(submitListener.activity.getString(R.string.cancel), new KeepDialogOpenListener(this))
                    .setPositiveButton(submitListener.activity.getString(R.string.ok), new PhoneNumberDialogListener(this, phoneNumber))
                    .create().show();
        } else {
            //无需手机号就直接提交
            submitListener.activity.submitFeedback();
        }
    }
}
