/*
 * Caches the six views of one message row so a recycled row skips repeated findViewById lookups.
 * UserMessageAdapter fills it when it inflates a row and keeps it in that row's tag.
 */
package com.zensavan.wifi.view.messagecenter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserMessageViewHolder {
	final UserMessageAdapter adapter;
	ImageView unreadBadge;
	TextView titleView;
	TextView dateView;
	TextView contentView;
	ImageView lineView;
	ImageView lastLineView;
	UserMessageViewHolder(UserMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
