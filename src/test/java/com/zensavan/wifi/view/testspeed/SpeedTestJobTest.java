package com.zensavan.wifi.view.testspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.wifi.WifiTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, job 4: the speed test downloads the server's test file and shows the speed and its needle. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestJobTest {
    @Test
    public void measuresTheDownload() throws Exception {
        WifiTestKit.login(0);
        Intent intent = new Intent().putExtra("wifi_ssid", "Cafe-5G");
        TestSpeedActivity screen = Robolectric.buildActivity(TestSpeedActivity.class, intent).setup().get();
        assertEquals("Cafe-5G", ((TextView) screen.findViewById(R.id.ts_ssid)).getText().toString());
        assertEquals("0.0KB/s", screen.speedText.getText().toString());

        // no test file known yet: the tip
        AppContext.getInstance().config.speedTestUrl = null;
        screen.actionButton.performClick();
        assertEquals(screen.getString(R.string.testspeed_tip_head), ShadowToast.getTextOfLatestToast());

        // the test file's address, as the settings the server hands out carry it
        AppContext.getInstance().config.speedTestUrl = WifiTestKit.server().baseUrl() + "/wifi/speedtest";
        screen.actionButton.performClick();
        assertEquals(1, screen.testState);
        assertEquals(screen.getString(R.string.test_stop), screen.actionButton.getText().toString());
        // the download runs in the background until the file's end; then the timer's tick shows the rate
        for (int i = 0; i < 250 && !screen.stopRequested; i++) {
            Thread.sleep(20);
        }
        assertTrue(screen.stopRequested);
        Thread.sleep(20);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(WifiTestKit.server().calls.contains("/wifi/speedtest"));
        String speed = screen.speedText.getText().toString();
        assertTrue(speed, speed.matches("\\d+\\.\\dKB/s") && !speed.equals("0.0KB/s"));
        assertTrue(screen.needleView.getAnimation() instanceof RotateAnimation);
        assertEquals(2, screen.testState);
        assertEquals(screen.getString(R.string.test_again), screen.actionButton.getText().toString());
    }
}
