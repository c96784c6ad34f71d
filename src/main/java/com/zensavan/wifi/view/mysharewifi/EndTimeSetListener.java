/*
 * Receives the end time picked in the dialog opened by EndTimeClickListener. It shows the time as
 * hour and minute joined by a colon and passes it on to the activity.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class EndTimeSetListener
  implements TimePickerDialog.OnTimeSetListener
{
  final EndTimeClickListener clickListener;
  private final TextView timeView;

  EndTimeSetListener(EndTimeClickListener clickListener, TextView timeView)
  {
    this.clickListener = clickListener;
    this.timeView = timeView;
  }

  @Override
  public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
  {
    this.timeView.setText(String.valueOf(MyShareWiFiActivity.twoDigits(hourOfDay)) + ":" + MyShareWiFiActivity.twoDigits(minute));
    // The text is read back from the label, so the activity gets exactly the string on screen.
    MyShareWiFiActivity.setEndTime(this.clickListener.activity, this.timeView.getText().toString());
  }
}
