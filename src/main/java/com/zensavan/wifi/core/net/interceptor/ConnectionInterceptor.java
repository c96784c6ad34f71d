/*
 * Logs each connection's method and URL before it connects, and its status code and URL after the
 * reply.
 */
package com.zensavan.wifi.core.net.interceptor;

import com.zensavan.wifi.core.util.LogUtil;

import java.net.HttpURLConnection;

/**
 * Sees each connection before it connects and after its reply.
 */
public final class ConnectionInterceptor {
    private ConnectionInterceptor() {
    }

    public static void beforeConnect(HttpURLConnection conn) {
        LogUtil.logMessage(conn.getRequestMethod() + " " + conn.getURL());
    }

    /**
     * getResponseCode sends the request if it has not been sent yet and can throw IOException,
     * which goes on to the caller.
     */
    public static void afterResponse(HttpURLConnection conn) throws java.io.IOException {
        LogUtil.logMessage(conn.getResponseCode() + " " + conn.getURL());
    }
}
