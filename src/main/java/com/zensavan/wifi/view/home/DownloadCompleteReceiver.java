/*
 * Waits for the system's download-complete broadcast and reacts only to the one download id it was
 * built with. It looks that download up in the DownloadManager it was given, reads the local file
 * URI and starts an install view for it as an Android package. The cursor from the query is closed
 * whether or not a row was found.
 */
package com.zensavan.wifi.view.home;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * 监听下载完成，打开下载好的安装包
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
	final HomeActivityHandler owner;
	private final long downloadId;
	private final DownloadManager downloadManager;

	public DownloadCompleteReceiver(
		final HomeActivityHandler owner,
		final long downloadId,
		final DownloadManager downloadManager
	) {
		super();
		this.owner = owner;
		this.downloadId = downloadId;
		this.downloadManager = downloadManager;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			final long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Broadcasts for other downloads are ignored; a missing id extra yields -1, which is
			// compared like any other id.
			if(completeDownloadId == downloadId) {
				final DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(completeDownloadId);
				final Cursor c = downloadManager.query(query);
				// moveToFirst is false when the filter matched no row, so nothing is opened in
				// that case.
				if(c != null && c.moveToFirst()) { //isNull if the query fails to produce results.
		    		final String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
		    		if(uriString != null) {
		    			final Intent installIntent = new Intent(Intent.ACTION_VIEW);
		    			// NEW_TASK is needed because startActivity is called from a receiver's
		    			// Context rather than from an Activity.
		    			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    			installIntent.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
		    			context.startActivity(installIntent);
		    		}
		    	}

				// The cursor is closed even when it had no rows, and any failure while closing is
				// swallowed.
				if(c != null) {
		    		try {
		    			c.close();
		    		} catch(final Exception e) {
		        		//ignore this exception
		        	}
		    	}
			}
		}
	}
}
