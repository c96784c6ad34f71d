/*
 * Loads every stored message off the main thread. Back on the main thread, it hands the messages
 * to MessageCenterActivity's shared groups and refreshes the home badge.
 */
package com.zensavan.wifi.view.messagecenter;

import android.os.AsyncTask;

import com.zensavan.wifi.data.db.dao.MessageDao;
import com.zensavan.wifi.data.db.entity.MessageRecord;
import com.zensavan.wifi.view.home.HomeActivity;

import java.util.List;

/**
 * Reads the stored messages into the message center's lists, grouped by the Wi-Fi or user they
 * are from, then shows the unread count on the home screen's bottom bar.
 */
public class LoadMessagesTask extends AsyncTask<Void, Void, List<MessageRecord>> {

    private final HomeActivity activity;

    public LoadMessagesTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<MessageRecord> doInBackground(Void... params) {
        // Runs on a worker thread, so the database read never blocks the UI.
        return new MessageDao().findAll();
    }

    @Override
    protected void onPostExecute(List<MessageRecord> records) {
        MessageCenterActivity.setMessages(records);
        // The bottom fragment may not exist yet when the load finishes. In that case the badge
        // update is skipped.
        if (activity.bottomFragment != null) {
            activity.bottomFragment.refreshBadge();
        }
    }
}
