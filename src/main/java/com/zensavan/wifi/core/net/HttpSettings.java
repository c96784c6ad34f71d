/*
 * Holds one mutable process-wide flag, keepAlive, which is false unless some code sets it.
 */
package com.zensavan.wifi.core.net;

public final class HttpSettings {
    public static boolean keepAlive = false;

    private HttpSettings() {
    }
}
