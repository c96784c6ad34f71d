/*
 * Runs the speed test from a launched app. It gets past the first-install guide if that shows,
 * feeds one scan result to the home list, and opens the speed screen from that row's dialog. A
 * real download from the test server then runs. testState, the button label, the speed text and
 * the needle animation are checked after start and after the end, and a last run is made with no
 * test file set.
 */
package com.zensavan.wifi.view.testspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** From the home tab, the speed test downloads the file the start's settings name and shows the speed. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestJobTest {
    @After
    public void closeScreens() {
        // Closes every screen the launcher opened, so the next test starts from a fresh launch.
        AppLauncher.closeAll();
    }

    @Test
    public void measuresTheDownload() throws Exception {
        // The server is up before the app launches, so the start can load its settings from it.
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.launch();
        // A first run shows the install guide instead of home.
        if (home instanceof FirstInstallActivity) {
            ((ViewPager) home.findViewById(R.id.firstinstall_guide_views)).setCurrentItem(3);
            ShadowLooper.idleMainLooper();
            home.findViewById(R.id.firstinstall_start).performClick();
            // follow() returns the activity started by the guide's start button.
            home = AppLauncher.follow();
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe-5G", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -50, 2412)));
        // The broadcast makes the home list read the scan results set just above.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ListView list = (ListView) home.findViewById(R.id.dashboard_wifi_list);
        Await.until("scan results shown", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Item 1 of the row's dialog starts the speed screen, and AppLauncher.open brings up that
        // started activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSpeedActivity screen = (TestSpeedActivity) AppLauncher.open(shadowOf(app).getNextStartedActivity());
        assertEquals("Cafe-5G", ((TextView) screen.findViewById(R.id.ts_ssid)).getText().toString());
        // Before any test has run, the speed reads zero.
        assertEquals("0.0KB/s", screen.speedText.getText().toString());

        screen.actionButton.performClick();
        // Starting sets testState to 1 and turns the button into stop.
        assertEquals(1, screen.testState);
        assertEquals(screen.getString(R.string.test_stop), screen.actionButton.getText().toString());
        // the looper runs as on a phone: the timer's first tick comes at once, before the file is read
        ShadowLooper.idleMainLooper();
        Await.until("test ended", () -> screen.testState == 2);
        String speed = screen.speedText.getText().toString();
        // The speed shows one decimal place and must be above zero, which proves bytes were read;
        // the speed text doubles as the failure message.
        assertTrue(speed, speed.matches("\\d+\\.\\dKB/s") && !speed.equals("0.0KB/s"));
        assertTrue(screen.needleView.getAnimation() instanceof RotateAnimation);
        // the loopback's rate is far above 5120 KB/s: the needle stands at the dial's end, not at 0
        float angle = ReflectionHelpers.getField(screen.needleView.getAnimation(), "mToDegrees");
        assertEquals(speed, 270f, angle, 0f);
        // Once testState reaches 2, the button offers a rerun.
        assertEquals(screen.getString(R.string.test_again), screen.actionButton.getText().toString());

        // no test file known: the tip
        AppContext.getInstance().config.speedTestUrl = null;
        // With speedTestUrl cleared, pressing start shows the tip toast.
        screen.actionButton.performClick();
        assertEquals(screen.getString(R.string.testspeed_tip_head), ShadowToast.getTextOfLatestToast());
    }
}
