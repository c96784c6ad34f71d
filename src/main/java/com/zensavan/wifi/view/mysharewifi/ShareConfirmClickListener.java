/*
 * Submits the share-period choice for one network. When the period option is checked, it checks
 * the times and days first, then sends a request with shareType 2 and a single plan. Otherwise it
 * sends shareType 1 and clears the activity's currentPlan. The reply goes to the activity's
 * shareHandler.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.model.SharePlan;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.command.wifi.ModifyWifiCommand;
import com.zensavan.wifi.net.api.request.wifi.ModifyWifiRequest;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;

import java.util.ArrayList;
import java.util.List;

final class ShareConfirmClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final RadioButton periodButton;
  private final TextView startTimeView;
  private final TextView endTimeView;
  private final boolean[] checkedDays;
  private final MyWifiDetail detail;

  ShareConfirmClickListener(MyShareWiFiActivity activity, RadioButton periodButton, TextView startTimeView, TextView endTimeView, boolean[] checkedDays, MyWifiDetail detail)
  {
    this.activity = activity;
    this.periodButton = periodButton;
    this.startTimeView = startTimeView;
    this.endTimeView = endTimeView;
    this.checkedDays = checkedDays;
    this.detail = detail;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.periodButton.isChecked())
    {
      int startMinutes = MyShareWiFiActivity.toMinutes(this.startTimeView.getText().toString());
      int endMinutes = MyShareWiFiActivity.toMinutes(this.endTimeView.getText().toString());
      // A same-day period must last at least one hour
      if ((startMinutes <= endMinutes) && (endMinutes - startMinutes < 60))
      {
        ToastHelper.show(R.string.modify_divid_period_error);
        return;
      }
    }
    // The days are read from the shared checkedDays array that the week-day dialog edits. Index 0
    // stands for day 1.
    boolean noneChecked = true;
    for (int day = 0; day <= 6; day++)
      if (this.checkedDays[day])
        noneChecked = false;
    // This check runs only in period mode. It guarantees at least one day below, so the
    // trailing-comma trim cannot act on an empty string.
    if ((this.periodButton.isChecked()) && noneChecked)
    {
      ToastHelper.show(R.string.must_share_a_day);
      return;
    }
    ModifyWifiRequest request = new ModifyWifiRequest();
    request.wifiId = this.detail.wifiId;
    request.userId = AppContext.getInstance().userId;
    request.bssid = this.detail.bssid;
    if (this.periodButton.isChecked())
    {
      request.shareType = 2;
      List plans = new ArrayList();
      // The plan is also kept as the activity's currentPlan so it can be used when the reply
      // arrives.
      this.activity.currentPlan = new SharePlan();
      this.activity.currentPlan.startTime = this.startTimeView.getText().toString();
      this.activity.currentPlan.endTime = this.endTimeView.getText().toString();
      String weekDays = "";
      // Days become one-based numbers, each followed by a comma. Ticks at indexes 0, 2 and 4 give
      // "1,3,5," and the trim below makes it "1,3,5".
      for (int day = 0; day <= 6; day++)
        if (this.checkedDays[day])
          weekDays = weekDays + (1 + day) + ",";
      this.activity.currentPlan.weekDays = weekDays.substring(0, -1 + weekDays.length());
      plans.add(this.activity.currentPlan);
      request.sharePlans = plans;
    }
    else
    {
      // Outside period mode, no sharePlans are set on the request.
      request.shareType = 1;
      this.activity.currentPlan = null;
    }
    RequestSender.send(new ModifyWifiCommand(request), this.activity.shareHandler, 40, -40);
  }
}
