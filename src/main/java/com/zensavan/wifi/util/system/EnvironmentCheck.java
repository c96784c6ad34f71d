/*
 * Runs three checks in order, stops at the first failure, and may create the files directory as a
 * side effect of the last check.
 */
package com.zensavan.wifi.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.io.File;

/**
 * The start-up check that the device can run the app: it has Wi-Fi and connectivity services and
 * the app can write its files.
 */
public final class EnvironmentCheck {
    private EnvironmentCheck() {
    }

    public static boolean check(Context context) {
        // instanceof is false for a null result, so a missing service fails the check.
        if (!(context.getSystemService(Context.WIFI_SERVICE) instanceof WifiManager)) {
            return false;
        }
        if (!(context.getSystemService(Context.CONNECTIVITY_SERVICE) instanceof ConnectivityManager)) {
            return false;
        }
        File dir = context.getFilesDir();
        // mkdirs runs only when the path is not already a directory, and a path that exists as a
        // plain file fails.
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
