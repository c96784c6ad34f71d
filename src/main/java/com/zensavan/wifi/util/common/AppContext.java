/*
 * Keeps the running Application in a static field set in onCreate, so getInstance and getContext
 * return null until then. init and getVersionName read through that field, and getVersionName
 * throws NullPointerException if it is called before onCreate. The version lookup swallows a
 * failed package lookup.
 */
package com.zensavan.wifi.util.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zensavan.wifi.utils.tools.ConnectionStatsTask;

/**
 * The Application: the app-wide Context and the app's version.
 */
public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Fills the session's device values that every request carries: the Wi-Fi MAC address
     * (NetContext.getDeviceMac) when Wi-Fi is connected.
     */
    public static void init() {
        ConnectionStatsTask wifi = new ConnectionStatsTask(instance);
        if (wifi.isWifiEnabled() && wifi.isWifiConnected()) {
            // Writes into the view.common AppContext singleton, a different class with the same
            // simple name; macNo is left unchanged when Wi-Fi is off or not connected.
            com.zensavan.wifi.view.common.AppContext.getInstance().macNo = wifi.getMacAddress();
        }
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name means the package lookup failed; callers get no exception.
            return "";
        }
    }
}
