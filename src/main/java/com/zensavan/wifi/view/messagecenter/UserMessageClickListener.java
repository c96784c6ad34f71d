/*
 * Handles a tap on a user-message row. If MessageCenterActivity still holds messages for that id,
 * they are marked read, the list is redrawn so the badge clears, and ShowMessageActivity opens
 * with the id and category 2. Otherwise a failure toast shows, and the mine tab badge is refreshed
 * in both cases.
 */
package com.zensavan.wifi.view.messagecenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

final class UserMessageClickListener implements AdapterView.OnItemClickListener {
	final UserMessageFragment fragment;
	UserMessageClickListener(UserMessageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
		Integer id = fragment.userIds.get(position);
		if (MessageCenterActivity.hasUserMessages(id)) {
			MessageCenterActivity.markUserMessagesRead(id);
			// Marking the messages read before the redraw lets the adapter see a zero unread
			// count.
			fragment.adapter.notifyDataSetChanged();
			Intent intent = new Intent(fragment.getActivity(), ShowMessageActivity.class);
			// The "wifi_id" key carries the id here just as in the WiFi listener; only the
			// category value differs.
			intent.putExtra("wifi_id", fragment.userIds.get(position));
			// category 2: user messages
			intent.putExtra("message_cate", 2);
			fragment.getActivity().startActivity(intent);
		} else {
			ToastHelper.showResource(R.string.load_message_failure);
		}
		((MessageCenterActivity) fragment.getActivity()).updateBadge(R.id.nav_tab_mine);
	}
}
