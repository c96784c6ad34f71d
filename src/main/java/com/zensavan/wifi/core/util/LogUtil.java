/*
 * Sends exceptions to the warning log and messages to the debug log, all under the tag "wifi".
 */
package com.zensavan.wifi.core.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "wifi";

    private LogUtil() {
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }
}
