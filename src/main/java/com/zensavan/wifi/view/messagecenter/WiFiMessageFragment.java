/*
 * Shows one list row per Wi-Fi group in the shared message cache. The adapter and click listener
 * receive this fragment, and wifiIds holds the group ids in row order.
 */
package com.zensavan.wifi.view.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensavan.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi messages tab: one row per Wi-Fi that sent messages; a row opens its messages.
 */
public class WiFiMessageFragment extends android.support.v4.app.Fragment {

    /**
     * Mirrors the key order of MessageCenterActivity.wifiMessages, so the first-loaded group is
     * row 0.
     */
    List<Integer> wifiIds = new ArrayList<Integer>();

    WiFiMessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_message, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_wifi_message);
        adapter = new WiFiMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WiFiMessageClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled on every resume and followed by notifyDataSetChanged, so the list matches the
        // cache after returning from a message screen.
        wifiIds.clear();
        wifiIds.addAll(MessageCenterActivity.wifiMessages.keySet());
        adapter.notifyDataSetChanged();
    }
}
