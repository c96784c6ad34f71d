/*
 * Helpers shared by the account tests. They reach the test server, make phone numbers that do not
 * repeat within a run, and log an account in by writing the session directly. They also drive the
 * launcher to the home screen and push clicks and text into views. Anything that starts work
 * drains the main looper afterwards, because replies and toasts are posted there, and waitFor
 * repeats that drain while it polls.
 */
package com.zensavan.wifi.users;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;
import com.zensavan.wifi.view.home.HomeActivity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** What the account tests share: the server, new phone numbers, typing, waiting for replies. */
final class UsersKit {
    /**
     * Static, so the count keeps rising across every test in the same JVM and accounts on the
     * shared server never get the same phone.
     */
    private static int phones = 0;

    private UsersKit() {
    }

    static BackendServer server() {
        return TestServer.get();
    }

    static String newPhone() {
        // Increments first, so the first call gives 5001 and "13700005001", the next
        // "13700005002"; %08d pads to eight digits, keeping the number eleven characters long.
        return String.format("137%08d", 5000 + ++phones);
    }

    /** An account on the server, logged in as the login screen leaves the session. */
    static Account login(String password) {
        Account account = server().accounts.add(newPhone(), password);
        // Fills the session by hand rather than through the login screen; the token comes from the
        // server so later authenticated calls are accepted.
        AppContext session = AppContext.getInstance();
        session.userId = account.id;
        session.phone = account.phone;
        session.token = server().accounts.issueToken(account);
        return account;
    }

    /** The home screen as the launcher reaches it: a fresh phone shows the first-run guide, the second run goes home. */
    static Activity home() throws Exception {
        Activity home = AppLauncher.launch();
        // Capped at ten steps, so if home is never reached the last screen is returned instead of
        // looping forever.
        for (int i = 0; i < 10 && !(home instanceof HomeActivity); i++) {
            home = home instanceof FirstInstallActivity ? AppLauncher.launch() : AppLauncher.follow();
        }
        return home;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (replies come back on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times with 20 ms sleeps, roughly ten seconds, so background threads can
        // deliver; the final assert checks once more, so a late success still passes.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
