/*
 * Switches a share page into weekly-plan mode and fills the editor from the network's first plan.
 * It unchecks the other radio button and sets the activity's shareType to 2. It also loads the
 * activity's start and end hour and minute, which the time pickers start from. Finally it sets the
 * time labels and rebuilds both the day ticks and the day label from the plan's weekDays.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.model.SharePlan;

import java.util.ArrayList;
import java.util.Arrays;

final class WeekPlanClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final RadioButton otherRadioButton;
  private final MyWifiDetail detail;
  private final TextView startTimeView;
  private final TextView endTimeView;
  private final boolean[] checkedDays;
  private final TextView weekDaysView;

  WeekPlanClickListener(MyShareWiFiActivity activity, RadioButton otherRadioButton, MyWifiDetail detail, TextView startTimeView, TextView endTimeView, boolean[] checkedDays, TextView weekDaysView)
  {
    this.activity = activity;
    this.otherRadioButton = otherRadioButton;
    this.detail = detail;
    this.startTimeView = startTimeView;
    this.endTimeView = endTimeView;
    this.checkedDays = checkedDays;
    this.weekDaysView = weekDaysView;
  }

  @Override
  public final void onClick(View view)
  {
    this.otherRadioButton.setChecked(false);
    // Fall back to a default plan: 07:00 to 21:00, Monday to Friday
    if ((this.detail.plans == null) || (this.detail.plans.size() == 0))
    {
      // The default plan is stored in detail.plans, so later clicks reuse it instead of making a
      // new one. currentPlan is replaced only on this path.
      this.detail.plans = new ArrayList();
      this.activity.currentPlan = new SharePlan();
      this.activity.currentPlan.startTime = "07:00";
      this.activity.currentPlan.endTime = "21:00";
      this.activity.currentPlan.weekDays = "1,2,3,4,5";
      this.detail.plans.add(this.activity.currentPlan);
    }
    String startTime = this.detail.plans.get(0).startTime;
    String endTime = this.detail.plans.get(0).endTime;
    this.activity.shareType = 2;
    // Each time is split at its first colon, so "07:00" gives hour 7 and minute 0. A time with no
    // colon makes substring throw.
    this.activity.startHour = Integer.valueOf(startTime.substring(0, startTime.indexOf(':')));
    this.activity.startMinute = Integer.valueOf(startTime.substring(1 + startTime.indexOf(':')));
    this.activity.endHour = Integer.valueOf(endTime.substring(0, endTime.indexOf(':')));
    this.activity.endMinute = Integer.valueOf(endTime.substring(1 + endTime.indexOf(':')));
    this.startTimeView.setText(startTime);
    this.endTimeView.setText(endTime);
    StringBuilder builder = new StringBuilder();
    // Only the first plan is read, even when more are stored.
    String weekDays = this.detail.plans.get(0).weekDays;
    // The day flags are set from the plan alone, so a day ticked earlier but not in the plan is
    // cleared. Digits match anywhere in the string. When weekDays is null, the label keeps its old text.
    if (weekDays != null)
    {
      Arrays.fill(this.checkedDays, false);
      // Digit n ticks index n-1 and adds that day's character to the label. For example, "1,3,5"
      // ticks indexes 0, 2 and 4.
      if (weekDays.contains("1"))
      {
        builder.append("一");
        this.checkedDays[0] = true;
      }
      if (weekDays.contains("2"))
      {
        builder.append("二");
        this.checkedDays[1] = true;
      }
      if (weekDays.contains("3"))
      {
        builder.append("三");
        this.checkedDays[2] = true;
      }
      if (weekDays.contains("4"))
      {
        builder.append("四");
        this.checkedDays[3] = true;
      }
      if (weekDays.contains("5"))
      {
        builder.append("五");
        this.checkedDays[4] = true;
      }
      if (weekDays.contains("6"))
      {
        builder.append("六");
        this.checkedDays[5] = true;
      }
      if (weekDays.contains("7"))
      {
        builder.append("日");
        this.checkedDays[6] = true;
      }
      this.weekDaysView.setText(builder);
    }
  }
}
