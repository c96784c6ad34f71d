/*
 * Handles long presses on the contact list without consuming them. Returning false leaves the
 * press unhandled, so the list's default long-press handling goes ahead.
 */
package com.zensavan.chat.contacts;

import android.view.View;
import android.widget.AdapterView;

final class ContactListLongClickListener implements AdapterView.OnItemLongClickListener {

	final ContactListActivity activity;

	ContactListLongClickListener(ContactListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}

}
