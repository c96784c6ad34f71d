/*
 * Supplies the values each request carries (app version, platform, login, device, channel and
 * location) and the transport's port, timeouts, debug flag and signing salt. Every getter reads
 * its source again on each call, so a new login or location shows in the next request with no
 * reset.
 */
package com.zensavan.wifi.core.net;

import android.os.Build;
import android.provider.Settings;

import com.zensavan.wifi.R;
import com.zensavan.wifi.core.util.AppInitializer;
import com.zensavan.wifi.util.common.AppContext;

/**
 * The app and device values that every request carries, and the transport's settings.
 */
public final class NetContext {
    private NetContext() {
    }

    public static Object getAppVersion() {
        return AppContext.getVersionName();
    }

    public static Object getPlatformType() {
        return "android";
    }

    /**
     * Reads userId from the singleton of com.zensavan.wifi.view.common.AppContext, not from the
     * util.common AppContext that the other getters use.
     */
    public static Object getLoginId() {
        return com.zensavan.wifi.view.common.AppContext.getInstance().userId;
    }

    public static Object getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static Object getDeviceId() {
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Object getDeviceMac() {
        return com.zensavan.wifi.view.common.AppContext.getInstance().macNo;
    }

    public static Object getAppChannel() {
        return AppContext.getContext().getString(R.string.app_channel);
    }

    /**
     * Both coordinates come from AppInitializer, so they are 0 until its init finds a last known
     * location, and 0 again after clear.
     */
    public static Object getLocationLong() {
        return AppInitializer.longitude;
    }

    public static Object getLocationLat() {
        return AppInitializer.latitude;
    }

    /**
     * Through ServerConfig.setting, the system property "wifi.server.salt" wins over the
     * server_salt resource.
     */
    public static String getSalt() {
        return ServerConfig.setting("salt", AppContext.getContext().getString(R.string.server_salt));
    }

    public static boolean isDebug() {
        return false;
    }

    public static int getSecurePort() {
        return 443;
    }

    public static int getConnectTimeout() {
        return 15;
    }

    public static int getReadTimeout() {
        return 15;
    }
}
