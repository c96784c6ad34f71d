/*
 * Runs the share screen's message-driven steps on the activity's handler: message 50 builds and
 * sends a share request, the 10 and -10 replies report success or failure, and -50 shows a message
 * and rechecks the current Wi‑Fi connection. It holds the activity only weakly and reads the SSID,
 * mode and encrypted password from it when sending. On success it counts shares per app version,
 * may show a one-time notification, signals the home screen and closes the activity.
 */
package com.zensavan.wifi.view.sharewifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.zensavan.wifi.R;
import com.zensavan.wifi.helper.WifiShareHelper;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.bean.share.ShareRequest;
import com.zensavan.wifi.net.api.bean.share.ShareResponse;
import com.zensavan.wifi.net.api.task.share.ShareRequestTask;
import com.zensavan.wifi.util.common.AppContext;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.utils.tools.ConnectionStatsTask;
import com.zensavan.wifi.view.common.activity.ActivityHandler;
import com.zensavan.wifi.view.common.helper.NotificationHelper;
import com.zensavan.wifi.view.home.HomeActivity;

import java.lang.ref.WeakReference;

public final class ShareActivityHandler extends ActivityHandler {
    private WeakReference<ShareWiFiActivity> activityRef;

    public ShareActivityHandler(ShareWiFiActivity shareWiFiActivity) {
        this.activityRef = new WeakReference<ShareWiFiActivity>(shareWiFiActivity);
    }

    @Override
    protected final void processMessage(Message msg) {
        // If the activity has been collected or is no longer active, every pending message is
        // dropped so no later step touches a dead screen.
        if (this.activityRef.get() == null || !this.activityRef.get().isActive) {
            removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case -50:
                ToastHelper.show((String) msg.obj);
                ConnectionStatsTask connectionStatTask = new ConnectionStatsTask(this.activityRef.get());
                // The current Wi‑Fi is passed on only when Wi‑Fi is both enabled and connected;
                // otherwise the toast is all that happens.
                if (connectionStatTask.isWifiEnabled()) {
                    if (connectionStatTask.isWifiConnected()) {
                        WifiShareHelper.handleConnectedWifi(this.activityRef.get(), connectionStatTask.getCurrentWifi());
                        return;
                    }
                    return;
                }
                return;
            case -10:
                ToastHelper.show(((Response) msg.obj).message);
                return;
            case 10:
                ShareResponse response = (ShareResponse) msg.obj;
                ToastHelper.show(response.message);
                WifiProfile profile = com.zensavan.wifi.view.common.AppContext.getInstance().profile;
                if (!(profile.description == null || profile.title == null || profile.url == null)) {
                    String version = AppContext.getVersionName();
                    SharedPreferences sp = this.activityRef.get().getSharedPreferences("sharing_wifi", Context.MODE_PRIVATE);
                    // The count is kept per version name, so the first success under a version
                    // reads 0, stores 1 and shows the notification, while later ones read 1 or
                    // more and skip it.
                    int shareTime = sp.getInt(version, 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(version, shareTime + 1);
                    editor.commit();
                    if (shareTime == 0) {
                        // The profile description is used as a format string with the app name
                        // substituted in.
                        NotificationHelper.show(this.activityRef.get(), String.format(profile.description, this.activityRef.get().getString(R.string.app_name)), profile.url, profile.title);
                    }
                }
                HomeActivity.messageHandler.sendEmptyMessage(106);
                this.activityRef.get().finish();
                return;
            case 50:
                Wifi wifi = (Wifi) msg.obj;
                ShareRequest request = new ShareRequest();
                request.userId = com.zensavan.wifi.view.common.AppContext.getInstance().userId;
                request.ssid = wifi.ssid;
                request.customSsid = this.activityRef.get().getSsidInput();
                request.bssid = wifi.bssid;
                request.shareMode = this.activityRef.get().getShareMode();
                request.shareType = 1;
                request.password = this.activityRef.get().getEncryptedPassword();
                // Codes 10 and -10 are the what values handled above for the reply to this
                // request.
                RequestSender.send(new ShareRequestTask(request), this, 10, -10);
                return;
            default:
                return;
        }
    }
}
