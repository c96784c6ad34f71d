/*
 * Three static helpers for sharing a Wi-Fi. shareWifi checks the live connection against the
 * chosen network and reports through a Handler. handleConnectedWifi restarts the calling screen
 * for the network the device actually joined, and disconnect drops the connection when a use ends.
 * Each one builds a new ConnectionStatsTask to read the current state.
 */
package com.zensavan.wifi.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;

/**
 * Sharing a Wi-Fi from this device. Its password is proven by the connection: only the Wi-Fi this
 * device is connected to can be shared.
 */
public final class WifiShareHelper {
    private WifiShareHelper() {
    }

    /**
     * Checks that the device is connected to the Wi-Fi (by its BSSID), then tells the handler 50
     * with the Wi-Fi, which the screen sends to the server; otherwise -50 with the reason (unless
     * quiet). The encrypted password and the name to show go with the share request.
     */
    public static void shareWifi(Activity activity, Handler handler, Wifi wifi, String encryptedPassword, String ssid, boolean quiet) {
        ConnectionStatsTask connection = new ConnectionStatsTask(activity);
        String reason = null;
        // Wi-Fi being off or not connected is checked first, so the BSSID test only runs on a live
        // connection.
        if (!connection.isWifiEnabled() || !connection.isWifiConnected()) {
            reason = "请先连接该WiFi再分享";
        } else if (wifi.bssid == null || !wifi.bssid.equalsIgnoreCase(connection.getBssid())) {
            reason = "当前连接的不是该WiFi，请连接后再分享";
        }
        // quiet only silences the failure message; a success always sends 50.
        if (reason == null) {
            handler.sendMessage(Message.obtain(handler, 50, wifi));
        } else if (!quiet) {
            handler.sendMessage(Message.obtain(handler, -50, reason));
        }
    }

    /**
     * Offers the Wi-Fi the device is connected to for sharing instead: the share screen (the activity
     * given) is opened again for it and replaces this one.
     */
    public static void handleConnectedWifi(Activity activity, WifiInfo current) {
        // A connection without a BSSID is ignored, because shareWifi would refuse a Wi-Fi with a
        // null bssid.
        if (activity == null || current == null || current.getBSSID() == null) {
            return;
        }
        Wifi wifi = new Wifi();
        String ssid = current.getSSID();
        // getSSID may wrap the name in quotes, which are stripped so that "\"Home\"" becomes
        // "Home"; the length check leaves a lone quote unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        wifi.ssid = ssid;
        wifi.bssid = current.getBSSID();
        // Starts the same activity class with the new Wi-Fi as the extra "wifi", then finishes
        // this screen so only the new one remains.
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("wifi", wifi);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Leaves the Wi-Fi if the device is still on it (the end of a counted use). */
    public static void disconnect(Activity activity, String ssid) {
        ConnectionStatsTask connection = new ConnectionStatsTask(activity);
        WifiInfo current = connection.getCurrentWifi();
        String currentSsid = current == null ? null : current.getSSID();
        // Both the bare and the quoted name are accepted because getSSID may quote the name. A
        // match means currentSsid, and so current, is non-null when getNetworkId is read.
        if (ssid != null && (ssid.equals(currentSsid) || ("\"" + ssid + "\"").equals(currentSsid))) {
            connection.disconnect(current.getNetworkId());
        }
    }
}
