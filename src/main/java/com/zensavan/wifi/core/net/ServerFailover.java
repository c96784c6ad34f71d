/*
 * Hook called when a connection to the server fails. It only logs host and port, or "null" when
 * the config is null.
 */
package com.zensavan.wifi.core.net;

import com.zensavan.wifi.core.util.LogUtil;

/**
 * Told when a server can't be reached; there is one server, so it only records it.
 */
public final class ServerFailover {
    private ServerFailover() {
    }

    public static void onConnectFailed(ServerConfig config) {
        LogUtil.logMessage("connect failed: " + (config == null ? null : config.getHost() + ":" + config.getPort()));
    }
}
