/*
 * Polling helpers for results that arrive from a background server thread: until drains the main
 * looper between checks so posted replies get handled, and newPhone yields fresh eleven-digit
 * numbers.
 */
package com.zensavan.wifi;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (a server reply has arrived), for at most 10 s. */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        // Microseconds modulo 10^8, zero-padded to eight digits, follow 139; for example
        // 12345678901 µs gives 45678901, so the result is 13945678901.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }
}
