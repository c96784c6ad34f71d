/*
 * Caches a chooser group row's check box, photo, letter header, name and number views, kept as the
 * row view's tag.
 */
package com.zensavan.chat.contacts;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactGroupHolder {
	final ChooseContactsActivity activity;
	
	ContactGroupHolder(ChooseContactsActivity activity) {
		this.activity = activity;
	}
	
	CheckBox checkBox;
	ImageView photo;
	TextView letterText;
	TextView nameText;
	TextView numberText;
}
