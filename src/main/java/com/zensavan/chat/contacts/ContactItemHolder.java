/*
 * Caches a flat contact row's badge and three text views, kept as the row's tag.
 */
package com.zensavan.chat.contacts;

import android.widget.QuickContactBadge;
import android.widget.TextView;

final class ContactItemHolder {
	QuickContactBadge photo;
	TextView letterText;
	TextView nameText;
	TextView numberText;
}
