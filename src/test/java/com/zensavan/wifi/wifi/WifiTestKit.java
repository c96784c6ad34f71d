/*
 * Static helpers that the Wi-Fi tests share: the TestServer backend and its WifiEndpoints state, a
 * freshly logged-in account, and a wait that pumps the main looper.
 */
package com.zensavan.wifi.wifi;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.WifiEndpoints;
import com.zensavan.wifi.view.common.AppContext;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/** What the Wi-Fi tests share: the server, a logged-in user, waiting for replies. */
public final class WifiTestKit {
    /**
     * Incremented before use, so the first login gets 139 + 00007001 = 13900007001, and numbers
     * never repeat within one run.
     */
    private static int phones = 0;

    private WifiTestKit() {
    }

    public static BackendServer server() {
        return TestServer.get();
    }

    public static WifiEndpoints.State state() {
        return WifiEndpoints.state(server());
    }

    /** A new account on the server, logged in as the login screen leaves the session. */
    public static Account login(double balanceYuan) {
        Account account = server().accounts.add(String.format("139%08d", 7000 + ++phones), "secret");
        account.balance = balanceYuan;
        AppContext session = AppContext.getInstance();
        session.userId = account.id;
        session.phone = account.phone;
        session.token = server().accounts.issueToken(account);
        return account;
    }

    /** Runs the main looper until the condition holds (replies come back on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs 300 rounds of idling and then sleeping 20 ms, about 6 s in all. Idling runs any
        // replies posted to the main looper before the condition is read. After the last round,
        // one final check fails the test with "timed out".
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
