/*
 * Every notice is built by builder() and posted by post(). builder() sets up the notification
 * channel on Android O and above, and gives each notice a small icon and auto-cancel. post()
 * assigns each notice a fresh id, so notices pile up rather than replace one another.
 */
package com.zensavan.wifi.view.common.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Posts the app's notices to the status bar: a notice that opens a web page when tapped, and a
 * plain notice with a title and a text.
 */
public final class NotificationHelper {
    private static final String CHANNEL = "notice";
    /**
     * Starts at 1000 and grows by one per notice for the life of the process. After a restart it
     * begins at 1000 again, so a new notice can then replace an older one with the same id.
     */
    private static int nextId = 1000;

    private NotificationHelper() {
    }

    /** A notice titled {@code title} saying {@code text}; tapping it opens {@code url} in the browser. */
    public static void show(Context context, String text, String url, String title) {
        Notification.Builder builder = builder(context).setTicker(title).setContentTitle(title).setContentText(text);
        // Without a URL, the notice has no tap action.
        if (url != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the view intent start from outside any existing task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every pending intent here uses request code 0. Intents with different URLs stay
            // distinct, while equal intents share one PendingIntent that FLAG_UPDATE_CURRENT
            // overwrites.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, pendingFlags()));
        }
        post(context, builder);
    }

    /** A notice with the ticker {@code title}, the heading {@code noticeTitle} and the text {@code noticeContent}. */
    public static void showNotice(Context context, String title, String noticeTitle, String noticeContent) {
        Notification.Builder builder = builder(context).setTicker(title).setContentTitle(noticeTitle)
                .setContentText(noticeContent).setStyle(new Notification.BigTextStyle().bigText(noticeContent));
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // notice then has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, pendingFlags()));
        }
        post(context, builder);
    }

    private static int pendingFlags() {
        // On API 23 and above the pending intent is also marked immutable, which newer Android
        // versions require. Older versions get only FLAG_UPDATE_CURRENT.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static Notification.Builder builder(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the channel on every notice is harmless, because creating an existing
            // channel id only updates its name. The channel takes the app's label as its visible
            // name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // When the application has no icon (0), the platform info icon stands in, since a notice
        // needs a small icon.
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info).setAutoCancel(true);
    }

    private static void post(Context context, Notification.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Locking on the class ensures two concurrent posts never use the same nextId; notify also
        // runs under the lock.
        synchronized (NotificationHelper.class) {
            manager.notify(nextId++, builder.build());
        }
    }
}
