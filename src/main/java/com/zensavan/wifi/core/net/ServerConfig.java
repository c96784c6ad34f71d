/*
 * Holds one backend address as an immutable triple. getCurrent builds it from string resources,
 * each of which can be overridden through setting, and NetContext uses the same setting method for
 * the salt.
 */
package com.zensavan.wifi.core.net;

import android.content.Context;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.common.AppContext;

/**
 * Where the backend is: protocol, host and port from the app's setting (res/values/server.xml), each of
 * which the system property "wifi.server.protocol", "wifi.server.host" or "wifi.server.port" may override.
 */
public final class ServerConfig {
    private final String protocol;
    private final String host;
    private final Integer port;

    public ServerConfig(String protocol, String host, Integer port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    /**
     * Builds a new instance on every call, so a property set at runtime takes effect the next
     * time. A port that is not a whole number makes Integer.valueOf throw NumberFormatException.
     */
    public static ServerConfig getCurrent() {
        Context context = AppContext.getContext();
        return new ServerConfig(setting("protocol", context.getString(R.string.server_protocol)),
                setting("host", context.getString(R.string.server_host)),
                Integer.valueOf(setting("port", context.getString(R.string.server_port))));
    }

    /**
     * Adds the prefix to the name: setting("port", "443") returns the property "wifi.server.port"
     * if it is set, else "443".
     */
    static String setting(String name, String value) {
        return System.getProperty("wifi.server." + name, value);
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }
}
