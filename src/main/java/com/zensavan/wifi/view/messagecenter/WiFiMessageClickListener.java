/*
 * Handles a tap on a WiFi-message row. When messages exist for the tapped id, they are marked
 * read, the list is redrawn to drop the unread badge, and ShowMessageActivity opens with the id
 * and category 1. Otherwise a failure toast shows, and the heart tab badge is refreshed either way
 * so it follows the read marks.
 */
package com.zensavan.wifi.view.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

final class WiFiMessageClickListener implements AdapterView.OnItemClickListener {
	final WiFiMessageFragment fragment;
	WiFiMessageClickListener(WiFiMessageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
		if (MessageCenterActivity.hasWifiMessages(fragment.wifiIds.get(position))) {
			// Marking the messages read before notifyDataSetChanged is what lets the redraw see a
			// zero unread count.
			MessageCenterActivity.markWifiMessagesRead(fragment.wifiIds.get(position));
			fragment.adapter.notifyDataSetChanged();
			Intent intent = new Intent(fragment.getActivity(), ShowMessageActivity.class);
			intent.putExtra("wifi_id", fragment.wifiIds.get(position));
			// category 1: WiFi messages
			intent.putExtra("message_cate", 1);
			fragment.getActivity().startActivity(intent);
		} else {
			ToastHelper.showResource(R.string.load_message_failure);
		}
		((MessageCenterActivity) fragment.getActivity()).updateBadge(R.id.nav_tab_heart);
	}
}
