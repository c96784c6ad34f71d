/*
 * OK handler for the phone-number dialog. It stores the typed number in
 * FeedbackActivity.contactPhone and rejects an empty entry or one with the wrong length with a
 * toast. It keeps the dialog open while the input is invalid by switching the superclass mShowing
 * flag. Only a valid entry closes the dialog and starts submitFeedback.
 */
package com.zensavan.wifi.view.feedback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

import java.lang.reflect.Field;

final class PhoneNumberDialogListener
        implements DialogInterface.OnClickListener
{
    final FeedbackDialogListener feedbackListener;
    private final EditText phoneInput;

    PhoneNumberDialogListener(FeedbackDialogListener feedbackListener, EditText phoneInput)
    {
        this.feedbackListener = feedbackListener;
        this.phoneInput = phoneInput;
    }

    public final void onClick(DialogInterface dialogInterface, int which)
    {
        try
        {
            // mShowing is set to false here, so the button's own dismiss leaves the dialog open for
            // a correction, and back to true only on the valid path below, which closes it.
            // Reflection errors are ignored.
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, Boolean.valueOf(false));
        } catch (Exception e) {
        }

        // The entry is stored before it is checked, so an invalid value stays in contactPhone
        // until it is corrected; it is only used once validation passes.
        feedbackListener.submitListener.activity.contactPhone = phoneInput.getText().toString();

        if (feedbackListener.submitListener.activity.contactPhone.equals(""))
        {
            ToastHelper.show(R.string.please_fill_your_phone);
        }
        else if ((!feedbackListener.submitListener.activity.contactPhone.equals("")) && (feedbackListener.submitListener.activity.contactPhone.getBytes().length != 11))
        {
            // The length is counted in bytes of the default charset: "12345678901" is 11 bytes and
            // passes, while a 10-digit entry fails, and so does any non-ASCII character that takes
            // several bytes.
            ToastHelper.show(feedbackListener.submitListener.activity.getString(R.string.correct_length_of_number) + 11);
        }
        else
        {
            // Restoring the flag to true is what lets the dismiss that follows actually close the
            // dialog.
            try
            {
                Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialogInterface, Boolean.valueOf(true));
            }
            catch (Exception e)
            {
            }
            dialogInterface.dismiss();
            // The dismiss comes first, and contactPhone is already set when submitFeedback reads
            // it.
            feedbackListener.submitListener.activity.submitFeedback();
        }
    }
}
