/*
 * Sends a request to stop sharing one network, with shareAction 2. The reply is routed to the
 * activity's shareHandler.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.view.View;

import com.zensavan.wifi.model.MyWifiDetail;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.command.wifi.ModifyWifiCommand;
import com.zensavan.wifi.net.api.request.wifi.ModifyWifiRequest;
import com.zensavan.wifi.view.common.AppContext;

final class StopShareClickListener
  implements View.OnClickListener
{
  final MyShareWiFiActivity activity;
  private final MyWifiDetail detail;

  StopShareClickListener(MyShareWiFiActivity activity, MyWifiDetail detail)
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
    // Only the action differs from StartShareClickListener. That listener sends 1 with the number
    // pair 30 and -30.
    request.shareAction = 2;
    RequestSender.send(new ModifyWifiCommand(request), this.activity.shareHandler, 20, -20);
  }
}
