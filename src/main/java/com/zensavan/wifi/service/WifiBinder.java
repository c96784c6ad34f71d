/*
 * Binder that WifiService.onBind returns, through which clients start, read and stop the countdown
 * that HeartbeatTask runs, and move the service into the foreground. Every method reads or writes
 * the package-private fields of the service, so the service holds all the countdown state.
 * getSummary returns null until start sets a summary, and again after stop or the end of the
 * countdown.
 */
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

public final class WifiBinder extends Binder
{
  final WifiService service;

  public WifiBinder(WifiService service)
  {
    this.service = service;
  }

  public final WifiSummary getSummary()
  {
    return this.service.summary;
  }

  /**
   * Starts a countdown of the given number of one-second ticks for the summary, with the given
   * heartbeat type. seconds must be at least 1, or the count passes zero and never ends.
   */
  public final void start(Activity activity, int seconds, int heartbeatType, WifiSummary summary)
  {
    // Any earlier timer is cancelled first, so two tasks never decrement the same counter.
    if (this.service.timer != null)
    {
      this.service.timer.cancel();
      this.service.timer = null;
    }
    this.service.summary = summary;
    this.service.remaining = seconds;
    Message message = Message.obtain();
    message.what = 10;
    message.arg1 = this.service.remaining;
    // The start value is posted at once as message 10, because the first tick comes only after
    // 1000 ms.
    HomeActivity.messageHandler.sendMessage(message);
    // Resetting notified lets the new countdown warn again once it drops below 300.
    this.service.notified = false;
    this.service.timer = new Timer();
    HeartbeatTask heartbeatTask = new HeartbeatTask(this.service, heartbeatType, summary, activity);
    // The first run comes after 1000 ms and then every 1000 ms, so each decrement is one second.
    this.service.timer.schedule(heartbeatTask, 1000L, 1000L);
  }

  /**
   * Moves the service to the foreground under fixed id 9987, showing the text. Tapping it
   * relaunches StartActivity.
   */
  public final void showNotification(String text)
  {
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.setClass(this.service.getApplicationContext(), StartActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, intent, 0);
    Notification notification = new Notification(R.drawable.ic_notification, this.service.getString(R.string.app_name), System.currentTimeMillis());
    notification.setLatestEventInfo(this.service, this.service.getString(R.string.app_name), text, pendingIntent);
    // Calling this again with id 9987 updates the same foreground notification.
    this.service.startForeground(9987, notification);
  }

  public final int getRemaining()
  {
    return this.service.getRemaining();
  }

  /**
   * Stop only cancels; it sends no heartbeat request and does not disconnect, as only the zero
   * branch of HeartbeatTask does that.
   */
  public final void stop()
  {
    // The summary is cleared only when a timer exists, so with no countdown running it is left as
    // it is.
    if (this.service.timer != null)
    {
      this.service.timer.cancel();
      this.service.timer = null;
      this.service.summary = null;
    }
  }
}
