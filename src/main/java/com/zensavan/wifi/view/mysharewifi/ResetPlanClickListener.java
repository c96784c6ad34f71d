/*
 * Listener for the whole-day option. It unchecks the custom-period radio and blanks the start, end
 * and weekday texts. It then resets the activity's share type to 1, its start and end hour and
 * minute to 0, and its current plan to null.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class ResetPlanClickListener implements View.OnClickListener {

	private final RadioButton customPeriodRadio;
	private final TextView startTimeText;
	private final TextView endTimeText;
	private final TextView weekDayText;

	ResetPlanClickListener(MyShareWiFiActivity activity,
			RadioButton customPeriodRadio, TextView startTimeText,
			TextView endTimeText, TextView weekDayText) {
		this.activity = activity;
		this.customPeriodRadio = customPeriodRadio;
		this.startTimeText = startTimeText;
		this.endTimeText = endTimeText;
		this.weekDayText = weekDayText;
	}

	final MyShareWiFiActivity activity;

	@Override
	public final void onClick(View view) {
		this.customPeriodRadio.setChecked(false);
		this.startTimeText.setText("");
		this.endTimeText.setText("");
		this.weekDayText.setText("");
		// Type 1 is the mode that bindDetailView shows as "全天" and that leaves plan times unused.
		this.activity.shareType = 1;
		this.activity.startHour = 0;
		this.activity.startMinute = 0;
		this.activity.endHour = 0;
		this.activity.endMinute = 0;
		this.activity.currentPlan = null;
	}

}
