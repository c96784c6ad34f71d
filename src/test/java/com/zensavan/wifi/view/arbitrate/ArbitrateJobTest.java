/*
 * Drives ArbitrateActivity through its checks and its connection wait. An empty password gives a
 * prompt, the show-key button makes the password visible, and with no connection the wait times
 * out. Then a Wi-Fi connection to the matching BSSID is faked through the WifiManager shadow and a
 * network-state broadcast. The filing must stay off the main thread and then record an arbitration
 * whose password replaces the share's.
 */
package com.zensavan.wifi.view.arbitrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.zensavan.wifi.R;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.WifiEndpoints;
import com.zensavan.wifi.wifi.WifiTestKit;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Arbitration proves the password by connecting, then files it with the server. */
@RunWith(RobolectricTestRunner.class)
public class ArbitrateJobTest {
    /**
     * Kept lowercase here while the intent carries it uppercased, so finding the share must ignore
     * case.
     */
    private static final String BSSID = "a0:b1:c2:d3:e4:f5";

    @Test
    public void connectsThenFiles() throws Exception {
        Account me = WifiTestKit.login(0);
        // The share starts with the password "old"; the filed password must replace it.
        WifiEndpoints.Share share = WifiTestKit.state().addShare(me.id, "Home", BSSID, "Home", "old");
        // the extras the home tab's Wi-Fi dialog gives: the network is known by its BSSID, not by a share id
        Intent intent = new Intent().putExtra("wifiId", 0).putExtra("macNo", BSSID.toUpperCase())
                .putExtra("wifiSsid", "Home").putExtra("signLevel", 3).putExtra("capabilities", "[WPA2-PSK-CCMP][ESS]");
        final ArbitrateActivity screen = Robolectric.buildActivity(ArbitrateActivity.class, intent).setup().get();
        EditText password = screen.findViewById(R.id.password);

        screen.findViewById(R.id.action_go).performClick();
        // With an empty password the go button only shows prompt1.
        assertEquals(screen.getString(R.string.arbitrate_prompt1), ShadowToast.getTextOfLatestToast());
        password.setText("new-secret");
        screen.findViewById(R.id.show_key).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        // no connection within 5 s: the timeout
        screen.findViewById(R.id.action_go).performClick();
        assertTrue(screen.progressDialog.isShowing());
        // Polled in real time, because the 5 s timeout is not reached by draining the looper once.
        WifiTestKit.waitFor(() -> screen.getString(R.string.arbitrate_prompt7).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.progressDialog.isShowing());

        // connected to the Wi-Fi: its BSSID matches, the arbitration is filed and the password renewed
        screen.findViewById(R.id.action_go).performClick();
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setBSSID(BSSID);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        // The network is reported as connected, so the broadcast counts as a connection.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        long before = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the filing waits 3 s for the connection to settle, but the main thread does not
        assertTrue(System.currentTimeMillis() - before < 2000);
        // Moves the looper clock on by 3 s, so work delayed by the settle wait runs without a real
        // sleep.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WifiTestKit.waitFor(() -> screen.isFinishing());
        assertEquals("仲裁已提交，WiFi密码已更新", ShadowToast.getTextOfLatestToast());
        // The last arbitration recorded is the one this run filed.
        WifiEndpoints.Arbitration filed = WifiTestKit.state().arbitrations.get(WifiTestKit.state().arbitrations.size() - 1);
        assertEquals(share.id, filed.wifiId);
        // Uses intValue because the filed userId is compared as an int with the account's boxed
        // id.
        assertEquals(me.id.intValue(), filed.userId);
        assertEquals(filed.password, share.password);
    }
}
