/*
 * Shows the update prompt and, on confirm, queues the package download with the system
 * DownloadManager. show formats the message and wires the two buttons, and download builds the
 * request, records its id and returns it. Each new download overwrites the stored id, so only the
 * latest one is tracked.
 */
package com.zensavan.wifi.util.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.dialog.CancelListeners;

/**
 * The "new version" dialog of the update check: OK downloads the package with the DownloadManager; the
 * download's id is kept (prefs "upgrade", "downloadId") for AppUpgradeBroadcastReceiver, which installs it.
 */
public final class UpdateDialogHelper {
    private UpdateDialogHelper() {
    }

    public static void show(final Activity activity, final String version, final String url, String description,
            Long fileSize, String releaseDate) {
        // Format arguments go in this order: version, size in KB, release date, description.
        // Integer division means 1500000 bytes shows as 1464, and the resource must refer to the
        // arguments by these positions.
        String message = String.format(activity.getString(R.string.new_version_ask_to_update), version,
                fileSize == null ? 0 : fileSize / 1024, releaseDate, description);
        new AlertDialogBuilder(activity).setTitle(activity.getString(R.string.check_update)).setMessage(message)
                .setPositiveButton(activity.getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then starts the download; the returned id is not needed
                        // here because download has already saved it.
                        download(activity, url, version);
                    }
                })
                .setNegativeButton(activity.getString(R.string.cancel), CancelListeners.get())
                .create().show();
    }

    /** Starts the download and returns its id. */
    public static long download(Context context, String url, String version) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name) + " " + version);
        request.setMimeType("application/vnd.android.package-archive");
        // The file is named after the version, e.g. update-2.1.apk, in the app's own external
        // Downloads folder.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update-" + version + ".apk");
        long id = manager.enqueue(request);
        // commit stores the id before download returns, so a completion handler reading
        // "downloadId" finds it.
        context.getSharedPreferences("upgrade", Context.MODE_PRIVATE).edit().putLong("downloadId", id).commit();
        return id;
    }
}
