/*
 * Lists the cached messages of one group as plain text rows. It reads MessageCenterActivity's
 * static maps rather than the database, so it shows whatever the last load put there.
 */
package com.zensavan.wifi.view.messagecenter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.data.db.entity.MessageRecord;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one Wi-Fi ("message_cate" 1) or one user (2), given by "wifi_id", newest first.
 */
public class ShowMessageActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_message);
        setActionBarTitle(getString(R.string.title_message_record));
        // A missing extra gives -1. When no group is found, the list is simply left empty instead
        // of failing.
        Integer id = getIntent().getIntExtra("wifi_id", -1);
        int category = getIntent().getIntExtra("message_cate", 1);
        // Any category other than 2 reads the Wi-Fi map, so system messages are never shown here.
        List<MessageRecord> records = (category == 2 ? MessageCenterActivity.userMessages : MessageCenterActivity.wifiMessages).get(id);
        List<String> lines = new ArrayList<String>();
        if (records != null) {
            for (MessageRecord record : records) {
                // Each row is the sender name, two spaces and the local time, followed by the
                // content on its own line.
                lines.add(record.name + "  " + record.time.toLocaleString() + "\n" + record.content);
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_messages);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }
}
