/*
 * Hides the bar's overlay letter if it is visible; it is posted through the bar's handler on
 * release or cancel, and a null overlay is skipped.
 */
package com.zensavan.chat.contacts;

import android.view.View;

final class QuickAlphabeticBarHideTask implements Runnable {

	final QuickAlphabeticBar bar;
	
	QuickAlphabeticBarHideTask(QuickAlphabeticBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void run() {
		if(this.bar.overlayText != null
				&& this.bar.overlayText.getVisibility() == View.VISIBLE) {
			this.bar.overlayText.setVisibility(View.INVISIBLE);
		}
	}

}
