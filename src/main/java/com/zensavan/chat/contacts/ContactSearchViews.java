/*
 * Wires the search box, the clear button and the alphabet bar that both contact screens share,
 * given the activity's list and a layout listener for the bar.
 */
package com.zensavan.chat.contacts;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;

import com.zensavan.wifi.R;

/**
 * The search box and alphabet bar of the contact screens: the clear button empties the search, and
 * the bar scrolls the list and learns its height after the first layout.
 */
final class ContactSearchViews {

	private ContactSearchViews() {
	}

	static void setUp(Activity activity, ListView list, ViewTreeObserver.OnGlobalLayoutListener barLayoutListener) {
		final EditText search = (EditText) activity.findViewById(R.id.search_edit);
		View clear = activity.findViewById(R.id.search_clear);
		// The clear button starts hidden, whatever the layout says.
		clear.setVisibility(View.INVISIBLE);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search.setText("");
			}
		});
		QuickAlphabeticBar bar = (QuickAlphabeticBar) activity.findViewById(R.id.alphabetic_bar);
		bar.attachActivity(activity);
		bar.setListView(list);
		// This listener runs on every layout pass of the bar, not just once.
		bar.getViewTreeObserver().addOnGlobalLayoutListener(barLayoutListener);
	}
}
