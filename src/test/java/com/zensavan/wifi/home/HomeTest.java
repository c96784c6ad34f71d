/*
 * Robolectric tests of the home screen, reached the way a user reaches it through the first-run
 * guide. They cover its tabs, side menu, handler messages, Wi-Fi broadcasts, timed session and
 * back-key exit. The shared BackendServer records every request path in calls and stores
 * heartbeats, so tests count requests before and after an action and use Await.until to wait for
 * counts or session fields to change. Session state lives in the AppContext singleton, which the
 * helpers reset or fill before launching. AppLauncher launches and follows activities, and
 * closeAll ends them after each test.
 */
package com.zensavan.wifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.net.config.fetcher.ConfigFetcher;
import com.zensavan.wifi.net.config.model.ConfigResponse;
import com.zensavan.wifi.model.WifiSummary;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.HomeEndpoints;
import com.zensavan.wifi.util.crypto.PasswordEncryptor;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;
import com.zensavan.wifi.view.home.HomeActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The home screen's tabs, side menu, messages, Wi-Fi watch, countdown, app tab and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    private final BackendServer server = TestServer.get();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The home screen as a user reaches it: launched, through the first-run guide. */
    private HomeActivity home() throws Exception {
        // Starts from an empty token and password, so values earlier tests left in the singleton
        // do not carry into this launch.
        AppContext.getInstance().token = null;
        AppContext.getInstance().password = null;
        Activity shown = AppLauncher.launch();
        // The guide appears only on a first launch and later launches go straight home, so both
        // paths end at HomeActivity.
        if (shown instanceof FirstInstallActivity) {
            ((ViewPager) shown.findViewById(R.id.firstinstall_guide_views)).setCurrentItem(3);
            ShadowLooper.idleMainLooper();
            shown.findViewById(R.id.firstinstall_start).performClick();
            shown = AppLauncher.follow();
        }
        return (HomeActivity) shown;
    }

    /** Logs an account in as the login screen does, and opens home, whose auto login (102) fills the session. */
    private HomeActivity loggedInHome(Account account) throws Exception {
        HomeActivity home = home();
        // The password is stored through PasswordEncryptor, with the same first argument as in
        // savedLoginLogsInAtEachLaunch, before home is opened again. The wait then checks the id
        // and token that the login reply fills in.
        AppContext.getInstance().userName = account.phone;
        AppContext.getInstance().password = PasswordEncryptor.encrypt("123", account.password);
        home = (HomeActivity) AppLauncher.open(new Intent(app, HomeActivity.class));
        Await.until("auto login", () -> account.id.equals(AppContext.getInstance().userId) && AppContext.getInstance().token != null);
        return home;
    }

    private static void clickTab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsShowTheirFragmentsAndCheckTheToken() throws Exception {
        Account account = server.accounts.add(Await.newPhone(), "secret123");
        HomeActivity home = loggedInHome(account);
        // Counted after login, so the wait below covers only checks that follow the two tab
        // switches.
        int checks = count("/user/token");
        clickTab(home, R.id.bottom_tab_nav_myfavorites_btn);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("app"));
        clickTab(home, R.id.bottom_tab_nav_settings_btn);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("me"));
        Await.until("user card (105)", () -> account.phone.equals(((TextView) home.findViewById(R.id.userName)).getText().toString()));
        // The test expects a token check for each tab switch, hence at least two more /user/token
        // calls.
        Await.until("token checks", () -> count("/user/token") >= checks + 2);

        // The server does not know this token. Switching back to the home tab checks it, and the
        // failed check clears the token and shows the expiry toast.
        AppContext.getInstance().token = "expired";
        clickTab(home, R.id.bottom_tab_nav_findhotspot_btn);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("home"));
        Await.until("logged out", () -> AppContext.getInstance().token == null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLoginLogsInAtEachLaunch() throws Exception {
        Account account = server.accounts.add(Await.newPhone(), "secret123");
        home();
        // Saves a login through ConfigFetcher and clears the session's user name and id, so the
        // relaunch starts without them.
        ConfigResponse saved = new ConfigResponse();
        saved.phone = account.phone;
        saved.password = PasswordEncryptor.encrypt("123", account.password);
        new ConfigFetcher().save(saved);
        AppContext session = AppContext.getInstance();
        session.userName = null;
        session.userId = null;
        int logins = count("/user/login");
        AppLauncher.launch();
        // The condition needs a new /user/login call and a session token equal to the one the
        // server holds for the account. The null check keeps the condition from throwing while
        // account.token is unset.
        Await.until("auto login", () -> count("/user/login") > logins && account.token != null && account.token.equals(session.token));

        int checks = count("/user/token");
        AppLauncher.launch();
        // The second launch must log in again and also run a token check.
        Await.until("second auto login and token check", () -> count("/user/login") > logins + 1 && count("/user/token") > checks);
        // A short pause and a final drain let any late reply land. No toast and an unchanged token
        // show that the token check did not log the user out.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(account.token, session.token);
    }

    @Test
    public void homeTabShowsTheNetworksAroundAndOpensTheShareScreen() throws Exception {
        HomeActivity home = home();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // One scan result at -50 dBm on 2412 MHz. The broadcast that follows tells the app new
        // results are available.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CafeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 2412)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = (ListView) home.findViewById(R.id.dashboard_wifi_list);
        Await.until("scan results shown", () -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("CafeNet"));

        // Tapping the row opens a dialog. Its first item starts the share screen, which receives
        // the tapped network as a Parcelable extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zensavan.wifi.view.sharewifi.ShareWiFiActivity", share.getComponent().getClassName());
        assertEquals("00:11:22:33:44:55", ((Wifi) share.getParcelableExtra("wifi")).bssid);
    }

    @Test
    public void loginDetailAndLogoutReachTheSessionAndTheSideMenu() throws Exception {
        Account account = server.accounts.add(Await.newPhone(), "secret123");
        HomeActivity home = loggedInHome(account);
        TextView rank = (TextView) home.findViewById(R.id.home_rank);
        // The wait ends when the side-menu info has been handled and the rank label is shown.
        Await.until("side menu info (109)", () -> rank.getVisibility() == View.VISIBLE);
        assertTrue(rank.getText().toString().startsWith("排名"));

        // Message 111 goes straight to the static handler. Afterwards the session has no token and
        // its userId is -1.
        HomeActivity.messageHandler.sendEmptyMessage(111);
        ShadowLooper.idleMainLooper();
        assertNull(AppContext.getInstance().token);
        assertEquals(-1, AppContext.getInstance().userId.intValue());
    }

    @Test
    public void swipeOpensTheSideMenuAndWifiChangesRunTheLoginCheck() throws Exception {
        HomeActivity home = home();
        View menu = home.slidingMenu;
        // A leftward drag of 200 px, from x 300 to x 100 over 100 ms, opens the side menu; the
        // menu's action view then becomes shown.
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 205, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 205, 0));
        assertTrue(home.findViewById(R.id.home_action).isShown());

        // A connected Wi-Fi NetworkInfo. Broadcasting it as a network-state change starts the
        // check that requests / on the backend.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        int checks = java.util.Collections.frequency(server.calls, "/");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        Await.until("the check asks the backend and ends when it answers",
                () -> java.util.Collections.frequency(server.calls, "/") > checks && !home.isChecking());
    }

    @Test
    public void countdownReachesHomeThenEndsWithHeartbeatAndDialog() throws Exception {
        HomeActivity home = home();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Makes CafeNet, with network id 5, the current and enabled connection, so there is a
        // network to leave when time runs out.
        WifiInfo cafe = ShadowWifiInfo.newInstance();
        shadowOf(cafe).setSSID("CafeNet");
        shadowOf(cafe).setNetworkId(5);
        shadowOf(wifi).setConnectionInfo(cafe);
        wifi.enableNetwork(5, true);
        WifiSummary summary = new WifiSummary();
        summary.wifiId = 77;
        summary.ssid = "CafeNet";
        // The summary's wifiId 77 is the value the closing heartbeat is matched by below.
        HomeActivity.wifiBinder.start(home, 2, 1, summary);
        TextView remaining = (TextView) home.findViewById(R.id.dashboard_remaining);
        ShadowLooper.idleMainLooper();
        // One idle pass shows the countdown; by the end of the session it is GONE again.
        assertEquals(View.VISIBLE, remaining.getVisibility());
        // The end of the session sends a heartbeat with action 1, disables network 5, shows an end
        // dialog and posts one notification. Each is awaited or asserted in turn.
        Await.until("closing heartbeat", () -> heartbeatOf("77") != null);
        assertEquals("1", heartbeatOf("77").get("action"));
        Await.until("Wi-Fi left", () -> !shadowOf(wifi).isNetworkEnabled(5));
        Await.until("end dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.GONE, remaining.getVisibility());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void appTabSendsGuestsToLoginAndDoubleBackExits() throws Exception {
        HomeActivity home = home();
        clickTab(home, R.id.bottom_tab_nav_myfavorites_btn);
        // For a guest, the app tab's call button starts LoginActivity.
        home.findViewById(R.id.contact_call_button).performClick();
        assertEquals("com.zensavan.wifi.view.login.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The first back press only shows the exit toast; the second one finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.home_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    /**
     * Counts exact matches of a path. The loop holds server.calls's own monitor, so the list is
     * not iterated while another thread holding that lock changes it.
     */
    private int count(String path) {
        int n = 0;
        synchronized (server.calls) {
            for (String call : server.calls) {
                if (call.equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Returns the first heartbeat whose wifiId field equals the given id, or null if none does,
     * scanning under the list's monitor as count does.
     */
    private Map<String, String> heartbeatOf(String wifiId) {
        synchronized (HomeEndpoints.of(server).heartbeats) {
            for (Map<String, String> beat : HomeEndpoints.of(server).heartbeats) {
                if (wifiId.equals(beat.get("wifiId"))) {
                    return beat;
                }
            }
        }
        return null;
    }
}
