/*
 * Sends a request to start sharing one network, with shareAction 1. The reply is routed to the
 * activity's shareHandler.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.command.wifi.ModifyWifiCommand;
import com.zensavan.wifi.net.api.request.wifi.ModifyWifiRequest;
import com.zensavan.wifi.view.common.AppContext;

final class StartShareClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final MyWifiDetail detail;

  StartShareClickListener(MyShareWiFiActivity activity, MyWifiDetail detail)
  {
    this.activity = activity;
    this.detail = detail;
  }

  @Override
  public final void onClick(View view)
  {
    ModifyWifiRequest request = new ModifyWifiRequest();
    request.wifiId = this.detail.wifiId;
    request.userId = AppContext.getInstance().userId;
    request.bssid = this.detail.bssid;
    // The request carries only the ids, bssid and the action. Unlike the modify listeners, it has
    // no ssid, password or plan.
    request.shareAction = 1;
    RequestSender.send(new ModifyWifiCommand(request), this.activity.shareHandler, 30, -30);
  }
}
