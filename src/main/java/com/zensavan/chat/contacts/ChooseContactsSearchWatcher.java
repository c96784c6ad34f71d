/*
 * Filters the chooser's contacts as the search text changes by replacing activity.contacts and
 * notifying the adapter, which reads that list on every call. Non-empty text shows the clear
 * button and installs the result of filter.
 */
package com.zensavan.chat.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ChooseContactsSearchWatcher implements TextWatcher {

	final ChooseContactsActivity activity;
	
	ChooseContactsSearchWatcher(ChooseContactsActivity activity) {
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
			this.activity.contacts = this.activity.filter(s);
			this.activity.adapter.notifyDataSetChanged();
		} else if(before > 0) {//无检索词，即清空检索词
			this.activity.clearSearchView.setVisibility(View.INVISIBLE);
			this.activity.contacts = this.activity.contactProvider.getContacts(); // 恢复完整联系人列表
			this.activity.adapter.notifyDataSetChanged();
		}
	}

}
