/*
 * Keeps process-wide static state. init loads the listing privacy values and the signature from
 * preferences and takes the first last known location among enabled providers. clear resets all of
 * it to the same defaults, and getCurrentSsid reads the connection on each call. Until init runs,
 * and after clear, the coordinates are 0 and both visibilities are 1.0.
 */
package com.zensavan.wifi.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;

/**
 * App-wide state set up at launch and cleared at exit: the last known location, the user's privacy
 * settings for goods listings (how visible the contact name and the phone are, 1.0 = shown to
 * everyone) and the signature put in a listing's remark, read from the SharedPreferences
 * "app_state", and the current Wi-Fi name.
 */
public final class AppInitializer {
    /**
     * Plain static doubles that NetContext reads. A location already stored stays in place when
     * init finds none.
     */
    public static double longitude;
    public static double latitude;

    private static float contactVisibility = 1.0f;
    private static float phoneVisibility = 1.0f;
    private static String signature;

    private AppInitializer() {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
        contactVisibility = prefs.getFloat("contactVisibility", 1.0f);
        phoneVisibility = prefs.getFloat("phoneVisibility", 1.0f);
        signature = prefs.getString("signature", null);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                // Providers are tried in the order given and the loop stops at the first one with
                // a fix; a provider without a fix is skipped.
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        break;
                    }
                }
            } catch (SecurityException e) {
                // getLastKnownLocation throws SecurityException when location permission is
                // missing. The exception is logged and the coordinates keep their previous values.
                LogUtil.logException(e);
            }
        }
    }

    public static void clear() {
        longitude = 0;
        latitude = 0;
        contactVisibility = 1.0f;
        phoneVisibility = 1.0f;
        signature = null;
    }

    /** The name of the connected Wi-Fi, or "" without one. */
    public static String getCurrentSsid() {
        android.net.wifi.WifiInfo info = new ConnectionStatsTask(AppContext.getContext()).getCurrentWifi();
        String ssid = info == null ? null : info.getSSID();
        // Android reports "<unknown ssid>" when the name is not available, so that case, like
        // having no connection, gives the empty string.
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            return "";
        }
        // The length check keeps a lone quote from passing both tests, since substring(1, 0) would
        // then throw. A quoted name such as "\"Cafe\"" becomes "Cafe".
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static float getContactVisibility() {
        return contactVisibility;
    }

    public static float getPhoneVisibility() {
        return phoneVisibility;
    }

    public static String getSignature() {
        return signature;
    }
}
