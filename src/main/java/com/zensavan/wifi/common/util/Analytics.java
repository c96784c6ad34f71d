/*
 * Counts app starts and logins in the "analytics" preferences, each with the time of its latest
 * event, and times one chat session in a static field. isChatEnabled starts the clock the first
 * time the session has both chat settings and an account. stop adds the elapsed time to chatTime
 * and resets the clock, and clear resets it without saving.
 */
package com.zensavan.wifi.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zensavan.wifi.util.common.AppContext;

/**
 * Usage records kept on the device (SharedPreferences "analytics"): app starts and logins are
 * counted; a chat session is timed from the first chat check until stop(). Chat is enabled once the
 * device login has handed out the chat settings and account.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    /**
     * 0 means no session is being timed.
     */
    private static long chatSessionStart;

    private Analytics() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

    private static void count(String key) {
        SharedPreferences prefs = prefs();
        // Increments the count and stamps the latest time; a third start writes start=3 and
        // start_last.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).putLong(key + "_last", System.currentTimeMillis()).commit();
        Log.i(TAG, key);
    }

    public static void trackStart() {
        count("start");
    }

    public static void trackLogin() {
        count("login");
    }

    public static boolean isChatEnabled() {
        com.zensavan.wifi.view.common.AppContext session = com.zensavan.wifi.view.common.AppContext.getInstance();
        boolean enabled = session.chatConfig != null && session.chatAccount != null;
        // Only the first enabled check starts the clock; later checks keep the original start.
        if (enabled && chatSessionStart == 0) {
            chatSessionStart = System.currentTimeMillis();
        }
        return enabled;
    }

    /** Ends the chat session and adds its length to the total chat time. */
    public static void stop() {
        if (chatSessionStart != 0) {
            SharedPreferences prefs = prefs();
            // A session started at 1,000 ms and stopped at 61,000 ms adds 60,000 to chatTime.
            long length = System.currentTimeMillis() - chatSessionStart;
            prefs.edit().putLong("chatTime", prefs.getLong("chatTime", 0) + length).commit();
            Log.i(TAG, "chat session " + length + " ms");
        }
        chatSessionStart = 0;
    }

    /** Forgets the session in progress. */
    public static void clear() {
        chatSessionStart = 0;
    }
}
