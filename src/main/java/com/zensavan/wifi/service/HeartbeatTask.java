/*
 * Runs once a second on a java.util.Timer thread and drives the countdown whose state lives in
 * WifiService. Each tick decrements the shared counter and posts the new value to HomeActivity's
 * handler as message 10. When the counter reaches zero, it posts message 104, clears the service's
 * summary, cancels the timer, stops the native heartbeat, sends a heartbeat request with action 1
 * and then disconnects from the summary's SSID. While the count is under 300, it raises one
 * notification, which the service's notified flag guards.
 */
package com.zensavan.wifi.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.zensavan.wifi.LibHeartbeat;
import com.zensavan.wifi.R;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.helper.WifiShareHelper;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.bean.heartbeat.HeartbeatParams;
import com.zensavan.wifi.net.api.request.heartbeat.HeartbeatRequest;
import com.zensavan.wifi.model.WifiSummary;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.start.StartActivity;

import java.util.TimerTask;

/**
 * Created by WifiBinder.start with the activity, summary and heartbeat type of the countdown; the
 * service field is the state it shares with the binder.
 */
final class HeartbeatTask extends TimerTask
{
  final WifiService service;
  private final Activity activity;
  private final WifiSummary summary;
  private final int type;

  HeartbeatTask(WifiService service, int type, WifiSummary summary, Activity activity)
  {
    this.service = service;
    this.type = type;
    this.summary = summary;
    this.activity = activity;
  }

  public final void run()
  {
    // The task decrements before it reports, so a countdown started at 300 shows 299 on the first
    // tick, one second after scheduling.
    this.service.decrement();
    // The static handler is checked for null on each use, and the count goes on without it.
    if (HomeActivity.messageHandler != null)
    {
      Message message = Message.obtain();
      message.what = 10;
      // arg1 carries the remaining seconds, read through the synchronized getter.
      message.arg1 = this.service.getRemaining();
      HomeActivity.messageHandler.sendMessage(message);
    }
    // Countdown reached zero: stop the timer and report the end
    if (this.service.getRemaining() == 0)
    {
      if (HomeActivity.messageHandler != null)
        HomeActivity.messageHandler.sendEmptyMessage(104);
      // From here on, WifiBinder.getSummary returns null.
      this.service.summary = null;
      // Cancelling the Timer from inside run lets this run finish but stops any later ticks.
      this.service.timer.cancel();
      HeartbeatParams params = new HeartbeatParams();
      params.type = this.type;
      // These values come from the task's own summary, because the service field was just set to
      // null.
      params.wifiId = this.summary.wifiId;
      params.action = 1;
      HeartbeatRequest request = new HeartbeatRequest(params);
      try
      {
        // The order is: the native heartbeat stops, then the request runs, then the disconnect. If
        // the request throws, it is logged and the Wi-Fi is left all the same.
        LibHeartbeat.DeInit();
        Response response = request.execute();
        WifiShareHelper.disconnect(this.activity, this.summary.ssid);
        String str = response.message;
        return;
      }
      catch (Exception e)
      {
        Log.e("WifiService", "Error", e);
        WifiShareHelper.disconnect(this.activity, this.summary.ssid);
        return;
      }
    }
    // Warn once when less than 300 ticks are left
    if (this.service.getRemaining() < 300L)
      if (!this.service.notified)
      {
        this.service.notified = true;
        NotificationManager notificationManager = (NotificationManager)this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens StartActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.activity, 0, new Intent(this.activity, StartActivity.class), 0);
        // Id 9999 is fixed, so a later notify with it replaces this one; it is apart from the
        // foreground id 9987 that WifiBinder uses.
        notificationManager.notify(9999, new Notification.Builder(this.activity).setAutoCancel(true).setTicker(AppContext.getInstance().getString(R.string.new_notification)).setSmallIcon(R.drawable.ic_notification).setContentTitle(AppContext.getInstance().getString(R.string.app_name)).setContentText(AppContext.getInstance().getString(R.string.time_is_up)).setDefaults(Notification.DEFAULT_SOUND).setContentIntent(pendingIntent).build());
      }
  }
}
