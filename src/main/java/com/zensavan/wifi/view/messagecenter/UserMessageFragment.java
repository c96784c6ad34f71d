/*
 * Shows one list row per user group in the shared message cache. The adapter and click listener
 * are both given this fragment, and userIds holds the group ids in row order.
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
 * The user messages tab: one row per user that sent messages; a row opens its messages.
 */
public class UserMessageFragment extends android.support.v4.app.Fragment {

    /**
     * Row order follows the cache's key order, which is the order in which the groups were first
     * loaded.
     */
    List<Integer> userIds = new ArrayList<Integer>();

    UserMessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_message, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_user_message);
        adapter = new UserMessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UserMessageClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so groups loaded or marked read while another screen was on top
        // appear on return.
        userIds.clear();
        userIds.addAll(MessageCenterActivity.userMessages.keySet());
        adapter.notifyDataSetChanged();
    }
}
