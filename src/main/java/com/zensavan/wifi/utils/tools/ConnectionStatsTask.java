/*
 * Wraps the platform WifiManager and ConnectivityManager so callers can query and change Wi-Fi
 * without handling missing services. Each query returns false, null or -1 when a manager or its
 * info is absent, rather than throwing. connect builds a WifiConfiguration, adds it, enables it
 * and asks for a reconnect. disconnect disables the network first and then drops the connection.
 * submit bumps a counter in SharedPreferences. start probes the backend over HTTP on
 * ServiceManager's executor, then posts the outcome to the main thread, where it calls back into
 * the HomeActivity that created this object.
 */
package com.zensavan.wifi.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.zensavan.wifi.core.net.ServerConfig;
import com.zensavan.wifi.core.util.LogUtil;
import com.zensavan.wifi.util.system.ServiceManager;
import com.zensavan.wifi.view.home.HomeActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Wi-Fi and network helper: the Wi-Fi state (enabled, connected, current network, MAC, BSSID),
 * joining and leaving a network (WifiManager), whether a network is up (ConnectivityManager), a
 * background check that the backend is reachable on the current network for the home screen ({@link #start}), and a
 * record of Wi-Fi disconnects ({@link #submit}).
 */
public class ConnectionStatsTask {
    /** Security types of {@link #connect}: open, WEP, WPA/WPA2. */
    public static final int SECURITY_NONE = 1;
    public static final int SECURITY_WEP = 2;
    public static final int SECURITY_WPA = 3;

    /**
     * The Context exactly as passed in, kept only so start can call back into it when it is a
     * HomeActivity; the application context would never pass that check.
     */
    private final Context owner;
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public ConnectionStatsTask(Context context) {
        this.owner = context;
        // System services and preferences use the application context so they don't hold on to a
        // screen. It falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** True when Wi-Fi is the connected network. */
    public boolean isWifiConnected() {
        if (connectivityManager == null) {
            return false;
        }
        // This asks for the Wi-Fi network by type, so it is false when only mobile data is up,
        // unlike isOnline.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return isWifiConnected();
    }

    /** True when any network is connected. */
    public boolean isOnline() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the Wi-Fi check can run: Wi-Fi is switched on. */
    public boolean isAvailable() {
        return isWifiEnabled();
    }

    /** The current Wi-Fi connection (SSID, BSSID, network id...), or null without Wi-Fi. */
    public WifiInfo getCurrentWifi() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public String getMacAddress() {
        WifiInfo info = getCurrentWifi();
        return info == null ? null : info.getMacAddress();
    }

    public String getBssid() {
        WifiInfo info = getCurrentWifi();
        return info == null ? null : info.getBSSID();
    }

    public int getNetworkId() {
        WifiInfo info = getCurrentWifi();
        // Returns -1 when there is no manager or no connection info.
        return info == null ? -1 : info.getNetworkId();
    }

    public boolean disableNetwork(int networkId) {
        return wifiManager != null && wifiManager.disableNetwork(networkId);
    }

    /** Leaves the network and stops joining it on its own. */
    public boolean disconnect(int networkId) {
        if (wifiManager == null) {
            return false;
        }
        // The network is disabled before disconnecting so the device does not rejoin it straight
        // away. The result of disableNetwork is ignored; only disconnect's result is returned.
        wifiManager.disableNetwork(networkId);
        return wifiManager.disconnect();
    }

    /**
     * Joins the network: adds a configuration for the SSID with the password for its security type
     * (SECURITY_NONE, SECURITY_WEP, SECURITY_WPA) and enables it.
     */
    public boolean connect(String ssid, String password, int securityType) {
        if (wifiManager == null) {
            return false;
        }
        // Wi-Fi is switched on first if it is off; the call does not wait for the radio to come up
        // before the network is added.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a plain-text SSID in double quotes, so MyNet becomes "MyNet".
        // The WEP key and WPA passphrase below are quoted the same way, which marks them as ASCII
        // text rather than hex.
        config.SSID = "\"" + ssid + "\"";
        switch (securityType) {
            case SECURITY_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                // For WEP, the static key sits in slot 0 with no key management. Both open and
                // shared-key authentication are allowed, so either access point mode is accepted.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case SECURITY_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            // SECURITY_NONE and any unknown type produce an open network, and the password is
            // ignored.
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork gives -1 when the configuration is rejected; in that case nothing is enabled.
        if (networkId == -1) {
            return false;
        }
        // Passing true to enableNetwork disables the other configured networks so the device picks
        // this one, and reconnect starts the join. The returned value reflects only enableNetwork,
        // not whether the join later succeeds.
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }

    /** Records a Wi-Fi disconnect: the count and the time, in the SharedPreferences "connection_stats". */
    public void submit() {
        // Reads the stored count (0 when absent) and writes count + 1 and the current time in one
        // edit. commit writes synchronously on the calling thread.
        SharedPreferences prefs = context.getSharedPreferences("connection_stats", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("disconnects", prefs.getInt("disconnects", 0) + 1)
                .putLong("lastDisconnect", System.currentTimeMillis())
                .commit();
    }

    /**
     * Checks in the background that the backend answers on the current network, then tells the home screen
     * that started the check: refreshAccount when it answers, resetLogin when it doesn't.
     */
    public void start() {
        // The probe runs on ServiceManager's executor because network I/O is not allowed on the
        // main thread.
        ServiceManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean reachable = false;
                HttpURLConnection conn = null;
                try {
                    ServerConfig server = ServerConfig.getCurrent();
                    URL url = new URL(server.getProtocol() + "://" + server.getHost() + ":" + server.getPort() + "/");
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 5 seconds, so a silent server is given up on after about 5
                    // s to connect plus 5 s to read.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setInstanceFollowRedirects(false);
                    // Redirects are not followed, so the first answer's status is tested. Any HTTP
                    // status, including 3xx, 4xx and 5xx, counts as reachable, because only > 0 is
                    // checked; getResponseCode gives -1 for a reply that is not valid HTTP.
                    reachable = conn.getResponseCode() > 0;
                } catch (Exception e) {
                    // Any failure (bad URL, timeout, no route) is logged and leaves reachable
                    // false, which leads to resetLogin.
                    LogUtil.logException(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // The result is copied into a final local so the inner Runnable can read it.
                final boolean answered = reachable;
                // Posted to the main looper so the HomeActivity methods run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // When the task was created with any other Context, the result is dropped.
                        if (owner instanceof HomeActivity) {
                            if (answered) {
                                ((HomeActivity) owner).refreshAccount();
                            } else {
                                ((HomeActivity) owner).resetLogin();
                            }
                        }
                    }
                });
            }
        });
    }
}
