/*
 * Keeps an app-wide static cache of messages, split into Wi-Fi, user and system maps keyed by
 * group id, and hosts the two-tab screen that reads it. LoadMessagesTask refills the cache through
 * setMessages. The fragments, ShowMessageActivity and the badges read the maps directly, and the
 * mark-read helpers update both the cache and the database. Counts are always recomputed by
 * walking the lists, so no stored counter can drift from the records.
 */
package com.zensavan.wifi.view.messagecenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.data.db.dao.MessageDao;
import com.zensavan.wifi.data.db.entity.MessageRecord;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message center: a tab of Wi-Fi messages and a tab of user messages, each tab with its unread
 * count. The messages are held here, grouped by the Wi-Fi or user they are from (newest group
 * first, newest message first); LoadMessagesTask fills them from the local store.
 */
public class MessageCenterActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * A LinkedHashMap keeps the groups in the order their first record arrived, which is the order
     * the tabs list them. Being static, it outlives this activity.
     */
    public static final Map<Integer, List<MessageRecord>> wifiMessages = new LinkedHashMap<Integer, List<MessageRecord>>();

    public static final Map<Integer, List<MessageRecord>> userMessages = new LinkedHashMap<Integer, List<MessageRecord>>();

    /**
     * System messages count toward the total unread figure but have no tab on this screen.
     */
    public static final Map<Integer, List<MessageRecord>> systemMessages = new LinkedHashMap<Integer, List<MessageRecord>>();

    private TextView wifiBadge;

    private TextView userBadge;

    /** Holds the given messages (newest first), grouped by kind and by the Wi-Fi or user they are from. */
    public static void setMessages(List<MessageRecord> records) {
        // Clearing first makes each call a full replacement, so records gone from the store also
        // leave the cache.
        wifiMessages.clear();
        userMessages.clear();
        systemMessages.clear();
        for (MessageRecord record : records) {
            // Category 1 goes to Wi-Fi and 2 to user. Any other value, including unknown ones,
            // goes to system.
            Map<Integer, List<MessageRecord>> messages = record.category == 1 ? wifiMessages
                    : record.category == 2 ? userMessages : systemMessages;
            // Worked case: groupIds 5, 7, 5 give two groups. Group 5 holds two records, group 7
            // holds one, and 5 is listed first.
            List<MessageRecord> group = messages.get(record.groupId);
            if (group == null) {
                group = new ArrayList<MessageRecord>();
                messages.put(record.groupId, group);
            }
            group.add(record);
        }
    }

    public static int getUnreadWifiCountById(Integer id) {
        return countUnread(wifiMessages.get(id));
    }

    public static int getUnreadUserCountById(Integer id) {
        return countUnread(userMessages.get(id));
    }

    public static boolean hasWifiMessages(Integer id) {
        return wifiMessages.get(id) != null && !wifiMessages.get(id).isEmpty();
    }

    public static boolean hasUserMessages(Integer id) {
        return userMessages.get(id) != null && !userMessages.get(id).isEmpty();
    }

    /**
     * The cached records are marked first, so counts read from the maps reflect the change without
     * a reload. The flag is then persisted under category 1.
     */
    public static void markWifiMessagesRead(Integer id) {
        markRead(wifiMessages.get(id));
        new MessageDao().markRead(1, id);
    }

    public static void markUserMessagesRead(Integer id) {
        markRead(userMessages.get(id));
        new MessageDao().markRead(2, id);
    }

    /** All unread messages, of every kind. */
    public static Integer getTotalUnreadCount() {
        // Sums the three maps through the per-map overload. For example, 2 unread Wi-Fi, 1 user
        // and 3 system messages give 6.
        return countUnread(wifiMessages) + countUnread(userMessages) + countUnread(systemMessages);
    }

    private static int countUnread(Map<Integer, List<MessageRecord>> messages) {
        int count = 0;
        for (List<MessageRecord> records : messages.values()) {
            count += countUnread(records);
        }
        return count;
    }

    /**
     * A null list, which is what an id with no group yields, counts as zero.
     */
    private static int countUnread(List<MessageRecord> records) {
        int count = 0;
        if (records != null) {
            for (MessageRecord record : records) {
                if (!record.read) {
                    count++;
                }
            }
        }
        return count;
    }

    private static void markRead(List<MessageRecord> records) {
        if (records != null) {
            for (MessageRecord record : records) {
                record.read = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setActionBarTitle(getString(R.string.title_message_center));
        wifiBadge = (TextView) findViewById(R.id.txt_wifi_unread);
        userBadge = (TextView) findViewById(R.id.txt_user_unread);
        findViewById(R.id.nav_tab_heart).setOnClickListener(this);
        findViewById(R.id.nav_tab_mine).setOnClickListener(this);
        // Both badges are set before any tab is shown, so the tab not in view still shows its
        // count.
        updateBadge(R.id.nav_tab_heart);
        updateBadge(R.id.nav_tab_mine);
        // After a restore the fragment manager brings back the fragment that was shown, so a tab
        // fragment is only added on first start.
        if (savedInstanceState == null) {
            showTab(R.id.nav_tab_heart);
        }
    }

    @Override
    public void onClick(View view) {
        showTab(view.getId());
    }

    private void showTab(int tabId) {
        findViewById(R.id.nav_tab_heart).setSelected(tabId == R.id.nav_tab_heart);
        findViewById(R.id.nav_tab_mine).setSelected(tabId == R.id.nav_tab_mine);
        Fragment fragment = tabId == R.id.nav_tab_heart ? new WiFiMessageFragment() : new UserMessageFragment();
        // A new fragment is made on every tap, even for the tab already shown. It replaces
        // whatever the content area holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.message_center_content, fragment).commit();
    }

    /** Shows the unread count of one tab (nav_tab_heart: Wi-Fi messages, nav_tab_mine: user messages). */
    public void updateBadge(int tabId) {
        TextView badge = tabId == R.id.nav_tab_heart ? wifiBadge : userBadge;
        // Counts from the live maps each time, so a call after markWifiMessagesRead shows the new
        // number. Zero hides the badge.
        int unread = countUnread(tabId == R.id.nav_tab_heart ? wifiMessages : userMessages);
        badge.setText(String.valueOf(unread));
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
