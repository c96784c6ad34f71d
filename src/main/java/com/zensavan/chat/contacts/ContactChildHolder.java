/*
 * Caches a chooser child row's check box and number text, kept as the row view's tag.
 */
package com.zensavan.chat.contacts;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactChildHolder {
	final ChooseContactsActivity activity;
	
	ContactChildHolder(ChooseContactsActivity activity) {
		this.activity = activity;
	}
	
	CheckBox checkBox;
	TextView titleText;
}
