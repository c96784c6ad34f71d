/*
 * Feeds a list view with one row per id in the fragment's userIds, taking each row's text and
 * unread state from MessageCenterActivity's static user-message store. getCount and getView both
 * read userIds directly, so a change to that list shows only after notifyDataSetChanged, which the
 * click listener calls. Rows are recycled through a UserMessageViewHolder kept in each view's tag.
 */
package com.zensavan.wifi.view.messagecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;

/**
 * List of user-message groups, one row per id in fragment.userIds. Each row shows the first
 * record of that id's list.
 */
final class UserMessageAdapter extends BaseAdapter {
	final UserMessageFragment fragment;
	@Override
	public final int getCount() {
		return fragment.userIds.size();
	}
	@Override
	public final Object getItem(int position) {
		// Rows are built from the position alone, so no item object or stable id is offered.
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		// A position past the end of the current list yields no row.
		if (position >= fragment.userIds.size()) {
			return null;
		}
		UserMessageViewHolder holder = null;
		// A new row is inflated and its six child views are cached in a holder. A recycled row
		// reuses the holder from its tag, so every row handed back to this adapter must have been
		// made here.
		if (view == null) {
			holder = new UserMessageViewHolder(this);
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_message_entry, viewGroup, false);
			holder.unreadBadge = (ImageView) view.findViewById(R.id.img_unread_tip);
			holder.titleView = (TextView) view.findViewById(R.id.txt_alert);
			holder.dateView = (TextView) view.findViewById(R.id.txt_time);
			holder.contentView = (TextView) view.findViewById(R.id.txt_info);
			holder.lineView = (ImageView) view.findViewById(R.id.img_separator);
			holder.lastLineView = (ImageView) view.findViewById(R.id.img_last_separator);
			view.setTag(holder);
		} else {
			holder = (UserMessageViewHolder) view.getTag();
		}
		Integer id = fragment.userIds.get(position);
		// The badge is set in both branches because a recycled row may still show the previous
		// id's state.
		if (MessageCenterActivity.getUnreadUserCountById(id) > 0) {
			holder.unreadBadge.setVisibility(View.VISIBLE);
		} else {
			holder.unreadBadge.setVisibility(View.GONE);
		}
		// Assumes userMessages holds a non-empty list for every id in userIds. Title, time and
		// content all come from element 0.
		String headerText = String.format(fragment.getString(R.string.wifi_message_fromart), MessageCenterActivity.userMessages.get(id).get(0).name);
		holder.titleView.setText(headerText);
		holder.dateView.setText(MessageCenterActivity.userMessages.get(id).get(0).time.toLocaleString());
		holder.contentView.setText(MessageCenterActivity.userMessages.get(id).get(0).content);
		// Only the last row shows the closing separator. With three ids, position 2 gets
		// lastLineView and positions 0 and 1 get lineView. Both views are set in each branch
		// because a recycled row may carry the other state.
		if (position == fragment.userIds.size() - 1) {
			holder.lastLineView.setVisibility(View.VISIBLE);
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lastLineView.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}
	UserMessageAdapter(UserMessageFragment fragment) {
		this.fragment = fragment;
	}
}
