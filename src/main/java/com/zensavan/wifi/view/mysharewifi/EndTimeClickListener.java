/*
 * Opens a 24-hour time picker for the end of a share period. The result is handled by
 * EndTimeSetListener, which writes it into the given label.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class EndTimeClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final RadioButton periodButton;
  private final TextView timeView;

  EndTimeClickListener(MyShareWiFiActivity activity, RadioButton periodButton, TextView timeView)
  {
    this.activity = activity;
    this.periodButton = periodButton;
    this.timeView = timeView;
  }

  @Override
  public final void onClick(View view)
  {
    // Clicks are ignored unless the period option is checked. The picker starts at the activity's
    // endHour and endMinute, which WeekPlanClickListener fills from the first plan.
    if (this.periodButton.isChecked())
      new TimePickerDialog(this.activity, new EndTimeSetListener(this, this.timeView), this.activity.endHour, this.activity.endMinute, true).show();
  }
}
