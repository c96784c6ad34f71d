// Stand-in for the JNI wrapper of the app's native heartbeat library (its .so is not in the sources and no
// registry serves it): DeInit stops the native keep-alive of a Wi-Fi use; here there is none to stop.
package com.zensavan.wifi;

public final class LibHeartbeat {
    private LibHeartbeat() {
    }

    public static void DeInit() {
    }
}
