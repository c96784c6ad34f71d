/*
 * Holds the three text views of one list row so a recycled row can be refilled without view
 * lookups.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.widget.TextView;

public final class ShareViewHolder {
	public TextView phoneText;
	public TextView createdText;
	public TextView expiredText;
	final ShareListFragment fragment;

	public ShareViewHolder(ShareListFragment fragment) {
		this.fragment = fragment;
	}
}
