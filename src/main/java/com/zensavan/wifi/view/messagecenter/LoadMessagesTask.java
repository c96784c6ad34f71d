package com.zensavan.wifi.view.messagecenter;

import android.os.AsyncTask;

import com.zensavan.wifi.data.db.dao.MessageDao;
import com.zensavan.wifi.data.db.entity.MessageRecord;
import com.zensavan.wifi.view.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        return new MessageDao().findAll();
    }

    @Override
    protected void onPostExecute(List<MessageRecord> records) {
        MessageCenterActivity.wifiMessages.clear();
        MessageCenterActivity.userMessages.clear();
        MessageCenterActivity.systemMessages.clear();
        for (MessageRecord record : records) {
            Map<Integer, List<MessageRecord>> messages = record.category == 1 ? MessageCenterActivity.wifiMessages
                    : record.category == 2 ? MessageCenterActivity.userMessages : MessageCenterActivity.systemMessages;
            List<MessageRecord> group = messages.get(record.groupId);
            if (group == null) {
                group = new ArrayList<MessageRecord>();
                messages.put(record.groupId, group);
            }
            group.add(record);
        }
        if (activity.bottomFragment != null) {
            activity.bottomFragment.refreshBadge();
        }
    }
}
