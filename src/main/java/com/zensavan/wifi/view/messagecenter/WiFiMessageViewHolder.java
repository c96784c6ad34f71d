/*
 * Caches the six views of one WiFi-message row so recycled rows skip findViewById.
 * WiFiMessageAdapter fills it when it inflates a row and stores it as the row's tag.
 */
package com.zensavan.wifi.view.messagecenter;

import android.widget.ImageView;
import android.widget.TextView;

final class WiFiMessageViewHolder {
	final WiFiMessageAdapter adapter;
	ImageView unreadBadge;
	TextView titleView;
	TextView dateView;
	TextView contentView;
	ImageView lineView;
	ImageView lastLineView;
	WiFiMessageViewHolder(WiFiMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
