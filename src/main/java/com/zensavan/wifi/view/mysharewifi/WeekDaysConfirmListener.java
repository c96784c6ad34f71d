/*
 * Builds the week-day label when the dialog's confirm button is pressed. It reads the ticks that
 * the dialog wrote into checkedDays.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

final class WeekDaysConfirmListener
  implements DialogInterface.OnClickListener
{
  final WeekDaysClickListener clickListener;
  private final boolean[] checkedDays;
  private final String[] dayNames;
  private final TextView weekDaysView;

  WeekDaysConfirmListener(WeekDaysClickListener clickListener, boolean[] checkedDays, String[] dayNames, TextView weekDaysView)
  {
    this.clickListener = clickListener;
    this.checkedDays = checkedDays;
    this.dayNames = dayNames;
    this.weekDaysView = weekDaysView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton)
  {
    StringBuilder builder = new StringBuilder();
    // The loop runs over checkedDays, so dayNames must be at least that long. Each name must also
    // have at least two characters for substring(2).
    for (int i = 0; i < this.checkedDays.length; i++)
    {
      String dayName = "";
      if (this.checkedDays[i])
        dayName = this.dayNames[i].substring(2);
      builder.append(dayName);
    }
    // With nothing ticked, a toast is shown and the label keeps its old text. The empty ticks stay
    // in checkedDays.
    if (builder.length() == 0)
      ToastHelper.show(R.string.share_period_week_is_empty);
    else
      this.weekDaysView.setText(builder.toString());
  }
}
