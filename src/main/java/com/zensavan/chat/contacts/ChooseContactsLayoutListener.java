/*
 * Runs once, on the first global layout: it unregisters itself, then passes the alphabetic bar's
 * measured height to setSideBarHeight, which the bar uses to map touches to letters.
 */
package com.zensavan.chat.contacts;

import android.view.ViewTreeObserver;

final class ChooseContactsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChooseContactsActivity activity;
	
	ChooseContactsLayoutListener(ChooseContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		this.activity.alphabeticBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		final int listViewHeight = this.activity.alphabeticBar.getHeight();
		this.activity.alphabeticBar.setSideBarHeight(listViewHeight);
	}

}
