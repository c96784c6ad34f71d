/*
 * Filters the contact list as the search text changes, passing the result to updateList.
 * activity.contacts itself is never replaced here; it is the list restored when text is emptied.
 */
package com.zensavan.chat.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ContactListSearchWatcher implements TextWatcher {

	final ContactListActivity activity;
	
	ContactListSearchWatcher(ContactListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable search) {		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!TextUtils.isEmpty(s)) {//有检索词
			this.activity.clearSearchView.setVisibility(View.VISIBLE);
			this.activity.updateList(this.activity.filter(s));
		} else if(before > 0) {//无检索词，即清空检索词
			this.activity.clearSearchView.setVisibility(View.INVISIBLE);
			this.activity.updateList(this.activity.contacts);
		}
	}

}
