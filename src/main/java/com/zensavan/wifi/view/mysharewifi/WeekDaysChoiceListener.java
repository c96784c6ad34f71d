/*
 * Required by the multi-choice dialog. The dialog records each tick in the checkedDays array it
 * was given, so this callback has nothing to do.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.content.DialogInterface;

final class WeekDaysChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final WeekDaysClickListener clickListener;

  WeekDaysChoiceListener(WeekDaysClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked)
  {
  }
}
