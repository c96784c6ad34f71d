/*
 * The binder is stored in the static HomeActivity.wifiBinder on connect and set back to null on
 * disconnect. Readers of that field must allow for null before binding and after the service goes
 * away.
 */
package com.zensavan.wifi.view.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zensavan.wifi.service.WifiBinder;

/**
 * Hands the bound WifiService's binder to the home screen (HomeActivity.wifiBinder).
 */
final class WifiServiceConnection implements ServiceConnection {
    WifiServiceConnection(HomeActivity activity) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The bound service must return a WifiBinder, or this cast throws ClassCastException.
        HomeActivity.wifiBinder = (WifiBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        HomeActivity.wifiBinder = null;
    }
}
