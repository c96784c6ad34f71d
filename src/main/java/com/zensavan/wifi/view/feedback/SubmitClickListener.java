/*
 * Handles the submit tap. It rejects empty feedback or feedback over 450 bytes with a toast;
 * otherwise it shows a confirmation dialog whose OK goes to FeedbackDialogListener and whose
 * cancel uses the shared CancelListeners listener.
 */
package com.zensavan.wifi.view.feedback;

import android.view.View;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.dialog.CancelListeners;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;

final class SubmitClickListener implements View.OnClickListener
{
	final FeedbackActivity activity;

	SubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.contentEdit.getText().toString().equals("")) {
			ToastHelper.show(R.string.please_fill_feedback_info);
			return;
		} else if (!activity.contentEdit.getText().toString().equals("") && activity.contentEdit.getText().toString().getBytes().length > 450) {
			// The toast appends 150 as the limit in characters, while the check counts 450 bytes,
			// the same as submitFeedback.
			ToastHelper.show(activity.getString(R.string.feedback_limit) + 150);// 150字
			return;
		}
		(new AlertDialogBuilder(activity)).setTitle(activity.getString(R.string.alert))
				.setMessage(activity.getString(R.string.saw_me_the_meaning_of_a_potential_problem))
				.setNegativeButton(activity.getString(R.string.cancel), CancelListeners.get())
				.setPositiveButton(activity.getString(R.string.ok), new FeedbackDialogListener(this)).create().show();
	}
}
