/*
 * Android service whose fields back the countdown: WifiBinder writes timer, remaining, notified
 * and summary, and HeartbeatTask reads and updates them on the timer thread. Of these, decrement
 * and getRemaining alone are synchronized. The lifecycle callbacks only log, and binding returns
 * the single WifiBinder made with the service.
 */
package com.zensavan.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zensavan.wifi.model.WifiSummary;

import java.util.Timer;

public class WifiService extends Service
{
  private IBinder binder = new WifiBinder(this);
  Timer timer = null;
  /**
   * The remaining seconds, which the timer thread lowers through decrement.
   */
  int remaining = 0;
  private boolean stopped = false;
  boolean notified = false;
  WifiSummary summary = null;

  final synchronized void decrement()
  {
    this.remaining -= 1;
  }

  final synchronized int getRemaining()
  {
    return this.remaining;
  }

  public IBinder onBind(Intent intent)
  {
    Log.e("WifiService", "onBind");
    return this.binder;
  }

  public void onCreate()
  {
    super.onCreate();
    Log.e("WifiService", "onCreate");
  }

  public void onDestroy()
  {
    super.onDestroy();
    Log.e("WifiService", "service onDestroy");
  }

  public void onStart(Intent intent, int startId)
  {
    Log.e("WifiService", "onStart");
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.e("WifiService", "onStartCommand");
    return super.onStartCommand(intent, 1, startId);
  }
}
