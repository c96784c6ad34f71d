package com.zensavan.wifi.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Message;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.WifiSummary;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.start.StartActivity;

import java.util.Timer;

/**
 * Binder returned by WifiService.onBind. It reads and writes the service's countdown fields
 * directly.
 */
public final class WifiBinder extends Binder
{
  final WifiService service;

  public WifiBinder(WifiService paramWifiService)
  {
    this.service = paramWifiService;
  }

  public final WifiSummary getSummary()
  {
    return this.service.summary;
  }

  /**
   * Starts a countdown of paramInt1 one-second ticks for the summary, and paramInt2 becomes the
   * heartbeat type. paramInt1 must be at least 1, or the count passes zero and never ends.
   */
  public final void start(Activity paramActivity, int paramInt1, int paramInt2, WifiSummary paramWifiSummary)
  {
    // Any running countdown is cancelled first, so only one timer ever ticks.
    if (this.service.timer != null)
    {
      this.service.timer.cancel();
      this.service.timer = null;
    }
    this.service.summary = paramWifiSummary;
    this.service.remaining = paramInt1;
    Message localMessage = Message.obtain();
    localMessage.what = 10;
    localMessage.arg1 = this.service.remaining;
    // Needs HomeActivity.messageHandler to be set. It is not null-checked here, unlike in
    // HeartbeatTask.
    HomeActivity.messageHandler.sendMessage(localMessage);
    // Reset so the low-time warning can fire again for this countdown.
    this.service.notified = false;
    this.service.timer = new Timer();
    HeartbeatTask localHeartbeatTask = new HeartbeatTask(this.service, paramInt2, paramWifiSummary, paramActivity);
    // The first tick comes after one second, then one every second.
    this.service.timer.schedule(localHeartbeatTask, 1000L, 1000L);
  }

  /**
   * Moves the service to the foreground under fixed id 9987, showing paramString. Tapping it
   * relaunches StartActivity.
   */
  public final void showNotification(String paramString)
  {
    Intent localIntent = new Intent(Intent.ACTION_MAIN);
    localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    localIntent.setClass(this.service.getApplicationContext(), StartActivity.class);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    PendingIntent localPendingIntent = PendingIntent.getActivity(this.service, 0, localIntent, 0);
    Notification localNotification = new Notification(R.drawable.ic_notification, this.service.getString(R.string.app_name), System.currentTimeMillis());
    localNotification.setLatestEventInfo(this.service, this.service.getString(R.string.app_name), paramString, localPendingIntent);
    this.service.startForeground(9987, localNotification);
  }

  public final int getRemaining()
  {
    return this.service.getRemaining();
  }

  /**
   * Cancels without the closing heartbeat or disconnect. The summary is cleared only if a timer
   * was running.
   */
  public final void stop()
  {
    if (this.service.timer != null)
    {
      this.service.timer.cancel();
      this.service.timer = null;
      this.service.summary = null;
    }
  }
}
