/*
 * Keeps one BackendServer for all tests and starts it on first request. Every get call points the
 * app at it again, which undoes any test that aimed the app at another server.
 */
package com.zensavan.wifi;

import com.zensavan.wifi.server.BackendServer;

/**
 * The backend replacement for the tests: started once (per test class loader) and shared by all tests.
 */
public final class TestServer {
    private static BackendServer server;

    private TestServer() {
    }

    /** The running server; the app is pointed at it again on each call. */
    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.use();
        return server;
    }
}
