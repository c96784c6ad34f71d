/*
 * Runs once, on the first global layout of the contact list screen: it unregisters itself, then
 * hands the alphabetic bar's height to setSideBarHeight for touch-to-letter mapping.
 */
package com.zensavan.chat.contacts;

import android.view.ViewTreeObserver;

final class ContactListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ContactListActivity activity;
	
	ContactListLayoutListener(ContactListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		this.activity.alphabeticBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除当前监听器
		final int listViewHeight = this.activity.alphabeticBar.getHeight();
		this.activity.alphabeticBar.setSideBarHeight(listViewHeight);
	}

}
