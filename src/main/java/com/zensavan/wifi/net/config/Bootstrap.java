package com.zensavan.wifi.net.config;

import com.zensavan.wifi.core.net.HttpSettings;
import com.zensavan.wifi.core.net.ServerConfig;
import com.zensavan.wifi.core.util.LogUtil;

/**
 * Sets the network up once the start-up checks pass (connections to the backend are kept alive
 * while the app runs) and releases it when the app exits.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    public static void init() {
        ServerConfig server = ServerConfig.getCurrent();
        HttpSettings.keepAlive = true;
        LogUtil.logMessage("backend " + server.getProtocol() + "://" + server.getHost() + ":" + server.getPort());
    }

    public static void release() {
        // Only the flag is reset; nothing here closes connections that are already open.
        HttpSettings.keepAlive = false;
    }
}
