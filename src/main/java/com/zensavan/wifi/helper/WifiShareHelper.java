package com.zensavan.wifi.helper;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.view.home.HomeActivity;

/**
 * The Wi-Fi side of sharing and using a Wi-Fi: checks a Wi-Fi before it is shared, tells the home screen of
 * the connected one, and leaves a Wi-Fi when its use has ended.
 */
public final class WifiShareHelper {
    private WifiShareHelper() {
    }

    /**
     * Checks the Wi-Fi to share and hands it to the share screen's handler: 50 with the Wifi when it can be
     * shared, -50 with the reason when not. With mustBeConnected, the phone has to be on that Wi-Fi.
     */
    public static void shareWifi(Activity activity, Handler handler, Wifi wifi, String encryptedPassword, String ssid,
            boolean mustBeConnected) {
        String error = null;
        if (wifi == null || ssid == null || ssid.trim().length() == 0) {
            error = activity.getString(R.string.error_wifi_ssid_empty);
        } else if (encryptedPassword == null || encryptedPassword.length() == 0) {
            error = activity.getString(R.string.error_wifi_password_empty);
        } else if (mustBeConnected) {
            WifiInfo current = new ConnectionStatsTask(activity).getCurrentWifi();
            if (current == null || current.getBSSID() == null || !current.getBSSID().equalsIgnoreCase(wifi.bssid)) {
                error = activity.getString(R.string.no_connected_wifi);
            }
        }
        handler.sendMessage(error == null ? Message.obtain(handler, 50, wifi) : Message.obtain(handler, -50, error));
    }

    /** The phone is on a Wi-Fi: the home screen shows it again (code 107). */
    public static void handleConnectedWifi(Activity activity, WifiInfo wifi) {
        if (wifi != null && HomeActivity.messageHandler != null) {
            HomeActivity.messageHandler.sendEmptyMessage(107);
        }
    }

    /** Leaves the Wi-Fi if the phone is still on it. */
    public static void disconnect(Activity activity, String ssid) {
        ConnectionStatsTask task = new ConnectionStatsTask(activity);
        WifiInfo current = task.getCurrentWifi();
        String currentSsid = current == null ? null : current.getSSID();
        if (ssid != null && (ssid.equals(currentSsid) || ("\"" + ssid + "\"").equals(currentSsid))) {
            task.disconnect(current.getNetworkId());
        }
    }
}
