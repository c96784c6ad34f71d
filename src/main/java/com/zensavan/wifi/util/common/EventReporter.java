/*
 * Builds one text line per event, logs it, and updates two per-type keys in a private
 * SharedPreferences file.
 */
package com.zensavan.wifi.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records usage events on the device: each event is logged, counted per type and kept as the last
 * event of its type in the SharedPreferences "events".
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(Context context, int type, String label, String value, String unit, Integer sortOrder) {
        // For example, label "speed", value "12", unit "Mb" and sortOrder 3 give "speed=12Mb #3";
        // a null unit or sortOrder is left out.
        String event = label + "=" + value + (unit == null ? "" : unit) + (sortOrder == null ? "" : " #" + sortOrder);
        Log.i(TAG, "event " + type + ": " + event);
        SharedPreferences prefs = context.getSharedPreferences("events", Context.MODE_PRIVATE);
        // Counts start at 0, so the first event of type 5 stores count_5 = 1; commit writes
        // synchronously.
        prefs.edit()
                .putInt("count_" + type, prefs.getInt("count_" + type, 0) + 1)
                .putString("last_" + type, event)
                .commit();
    }
}
