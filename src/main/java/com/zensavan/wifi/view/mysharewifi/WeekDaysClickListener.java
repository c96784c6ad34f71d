/*
 * Opens a multi-choice dialog for choosing the days of a share period. The dialog edits the shared
 * checkedDays array in place, and WeekDaysConfirmListener turns the choice into the label text.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class WeekDaysClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final RadioButton periodButton;
  private final boolean[] checkedDays;
  private final String[] dayNames;
  private final TextView weekDaysView;

  WeekDaysClickListener(MyShareWiFiActivity activity, RadioButton periodButton, boolean[] checkedDays, String[] dayNames, TextView weekDaysView)
  {
    this.activity = activity;
    this.periodButton = periodButton;
    this.checkedDays = checkedDays;
    this.dayNames = dayNames;
    this.weekDaysView = weekDaysView;
  }

  @Override
  public final void onClick(View view)
  {
    // Clicks are ignored unless the period option is checked.
    if (this.periodButton.isChecked())
    {
      boolean noneChecked = true;
      for (int day = 0; day <= 6; day++)
        if (this.checkedDays[day])
          noneChecked = false;
      // Preselect Monday to Friday when no day is chosen yet
      if (noneChecked)
      {
        for (int day = 0; day <= 4; day++)
          this.checkedDays[day] = true;
        this.checkedDays[5] = false;
        this.checkedDays[6] = false;
      }
      // dayNames and checkedDays are paired by index, and the confirm listener reads both. The
      // dialog title means "weekday" and the button label means "OK".
      new AlertDialog.Builder(this.activity).setTitle("星期").setCancelable(true).setMultiChoiceItems(this.dayNames, this.checkedDays, new WeekDaysChoiceListener(this)).setPositiveButton("确定", new WeekDaysConfirmListener(this, this.checkedDays, this.dayNames, this.weekDaysView)).show();
    }
  }
}
