/*
 * Hands a download-complete broadcast to a DownloadCompleteReceiver built with the home screen's
 * handler, the saved download id and the system DownloadManager.
 */
package com.zensavan.wifi.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensavan.wifi.view.home.DownloadCompleteReceiver;
import com.zensavan.wifi.view.home.HomeActivity;

/**
 * When the app's upgrade download (the id UpdateDialogHelper kept) completes, the home's DownloadCompleteReceiver
 * opens the package to install.
 */
public class AppUpgradeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is read from the "upgrade" preferences on each broadcast, and -2 is used when
        // none was saved.
        new DownloadCompleteReceiver(HomeActivity.messageHandler, context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).getLong("downloadId", -2),
                (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).onReceive(context, intent);
    }
}
