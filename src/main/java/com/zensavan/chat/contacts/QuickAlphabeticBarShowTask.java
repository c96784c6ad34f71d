/*
 * Shows the bar's overlay letter if it is currently INVISIBLE; it is posted through the bar's
 * handler on touch down, and a null overlay is skipped.
 */
package com.zensavan.chat.contacts;

import android.view.View;

final class QuickAlphabeticBarShowTask implements Runnable {

	final QuickAlphabeticBar bar;
	
	QuickAlphabeticBarShowTask(QuickAlphabeticBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void run() {
		if(this.bar.overlayText != null
				&& this.bar.overlayText.getVisibility() == View.INVISIBLE) {
			this.bar.overlayText.setVisibility(View.VISIBLE);
		}
	}

}
