/*
 * Robolectric tests of what a launch shows. A first launch registers a device and opens the
 * four-page guide, which leads to home; a second launch goes straight home. A refused device login
 * keeps the start screen and shows the server's message.
 */
package com.zensavan.wifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.ApiError;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.firstinstall.FirstInstallActivity;
import com.zensavan.wifi.view.home.DashboardFragment;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.start.StartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launch through the first-run guide to home, a second launch straight home, a refused login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }


    @Test
    public void firstRunGoesThroughTheGuideToHome() throws Exception {
        BackendServer server = TestServer.get();
        // Device count before launching. The first launch must add exactly one device and fill the
        // session profile.
        int devices = server.devices.all().size();
        Activity guide = AppLauncher.launch();
        assertTrue(guide instanceof FirstInstallActivity);
        assertEquals(devices + 1, server.devices.all().size());
        assertNotNull(AppContext.getInstance().profile);

        ViewPager pager = (ViewPager) guide.findViewById(R.id.firstinstall_guide_views);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, where the start button is used.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.firstinstall_start).performClick();
        assertTrue(guide.isFinishing());

        Activity home = AppLauncher.follow();
        assertTrue(home instanceof HomeActivity);
        assertTrue(((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("home") instanceof DashboardFragment);
        assertNotNull(HomeActivity.wifiBinder);
    }

    @Test
    public void secondRunGoesStraightHome() throws Exception {
        TestServer.get();
        // Both launches run in one test, so the second launch sees that the guide was already
        // shown.
        assertTrue(AppLauncher.launch() instanceof FirstInstallActivity);
        assertTrue(AppLauncher.launch() instanceof HomeActivity);
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // A separate server whose /device/login handler throws ApiError with the refusal text.
        BackendServer refusing = BackendServer.start();
        try {
            refusing.on("/device/login", call -> {
                throw new ApiError("该设备已被停用");
            });
            Activity shown = AppLauncher.launch();
            // The refused login leaves the app on StartActivity, with the server's text as a
            // toast.
            assertTrue(shown instanceof StartActivity);
            assertEquals("该设备已被停用", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping this server and calling TestServer.get points the app back at the shared
            // server for later tests.
            refusing.stop();
            TestServer.get();
        }
    }
}
