/*
 * Drives the share screen for a Wi-Fi passed in its intent, from the field checks to the saved
 * share. connectTo() sets the device's current connection through both the Wi-Fi and the
 * connectivity services, and the share button compares that connection with the passed Wi-Fi. On a
 * mismatch the screen closes and opens itself again for the connected network. On a match the
 * backend gets a new share and a notice is posted, whose texts come from the profile placed in the
 * app context beforehand.
 */
package com.zensavan.wifi.view.sharewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.WifiEndpoints;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.home.HomeActivityHandler;
import com.zensavan.wifi.wifi.WifiTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Sharing the Wi-Fi the device is on. */
@RunWith(RobolectricTestRunner.class)
public class ShareWiFiJobTest {
    /** The device is on the Wi-Fi of this BSSID. */
    private static void connectTo(String ssid, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on and given connection info, and the connectivity service reports
        // Wi-Fi as connected. Whichever service the screen asks, it sees the same network.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setBSSID(bssid);
        // Android reports SSIDs wrapped in double quotes, so callers pass them quoted.
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void sharesTheWifiTheDeviceIsOn() throws Exception {
        Account me = WifiTestKit.login(0);
        // the profile the start's device login leaves: its notice follows the first share
        WifiProfile profile = new WifiProfile();
        // The %s placeholder is filled in when the notice is built after the first share.
        profile.description = "您已在%s分享了Wi-Fi";
        profile.title = "Wi-Fi分享";
        // Points the profile at the test server.
        profile.url = WifiTestKit.server().baseUrl();
        AppContext.getInstance().profile = profile;
        HomeActivity.messageHandler = new HomeActivityHandler(null);
        Wifi cafe = new Wifi();
        cafe.ssid = "Cafe";
        cafe.bssid = "10:20:30:40:50:60";
        final ShareWiFiActivity screen = Robolectric.buildActivity(ShareWiFiActivity.class,
                new Intent().putExtra("wifi", cafe)).setup().get();
        // The name field starts from the passed Wi-Fi's ssid.
        assertEquals("Cafe", screen.ssidText.getText().toString());

        // the name can be edited; empty fields show their messages
        screen.findViewById(R.id.button_share_wifi_icon).performClick();
        // A name made only of a space counts as empty, so the name is trimmed before the check.
        screen.ssidInput.setText(" ");
        screen.findViewById(R.id.button_wifi_share).performClick();
        assertEquals(screen.getString(R.string.error_wifi_ssid_empty), ShadowToast.getTextOfLatestToast());
        screen.ssidInput.setText("Cafe 二楼");
        screen.findViewById(R.id.button_wifi_share).performClick();
        // Once a name is present, the password is checked next.
        assertEquals(screen.getString(R.string.error_wifi_password_empty), ShadowToast.getTextOfLatestToast());
        screen.passwordInput.setText("latte123");
        screen.findViewById(R.id.checkbox_show_password).performClick();
        // The show-password box switches the field to this exact input type.
        assertEquals(144, screen.passwordInput.getInputType());
        screen.radioMode1.performClick();
        // radioMode1 selects share mode 1 on this screen only.
        assertEquals(1, screen.getShareMode());

        // on another Wi-Fi: refused, and the share screen opens for the Wi-Fi the device is on
        connectTo("\"Office\"", "aa:bb:cc:dd:ee:ff");
        screen.findViewById(R.id.button_wifi_share).performClick();
        // Sharing while on the wrong network finishes the screen instead of saving a share.
        WifiTestKit.waitFor(() -> screen.isFinishing());
        assertEquals("当前连接的不是该WiFi，请连接后再分享", ShadowToast.getTextOfLatestToast());
        Intent other = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen opened in its place carries a Wifi built from the connected BSSID.
        assertEquals("aa:bb:cc:dd:ee:ff", ((Wifi) other.getParcelableExtra("wifi")).bssid);

        // on this Wi-Fi: shared under the typed name
        connectTo("\"Cafe\"", "10:20:30:40:50:60");
        // A fresh screen is built, so the name and password are typed again and the mode radio
        // keeps its default.
        final ShareWiFiActivity again = Robolectric.buildActivity(ShareWiFiActivity.class,
                new Intent().putExtra("wifi", cafe)).setup().get();
        again.ssidInput.setText("Cafe 二楼");
        again.passwordInput.setText("latte123");
        again.findViewById(R.id.button_wifi_share).performClick();
        WifiTestKit.waitFor(() -> again.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        WifiEndpoints.Share share = WifiTestKit.state().sharesOf(me.id).get(0);
        assertEquals("Cafe 二楼", share.name);
        assertEquals("10:20:30:40:50:60", share.bssid);
        // The mode picked on the first screen did not carry over; the default sends mode 2.
        assertEquals(2, share.shareMode);
        // The share keeps a password that is non-empty but is not the typed text.
        assertTrue(share.password.length() > 0 && !share.password.equals("latte123"));
        NotificationManager notices = (NotificationManager) again.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notice is posted for the share.
        assertEquals(1, Shadows.shadowOf(notices).getAllNotifications().size());
    }
}
