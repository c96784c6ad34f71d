/*
 * Stores the seller kind chosen in the spinner on the publish fragment, as a 1-based code.
 */
package com.zensavan.wifi.view.market;

import android.view.View;
import android.widget.AdapterView;

/**
 * Seller kind picked in the spinner: position 0 is 1 (个人), 1 is 2 (商家), 2 is 3 (其它).
 */
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final PublishGoodsFragment fragment;

	SpinnerSelectListener(PublishGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Shifts the 0-based spinner position to the code. For example, choosing the second entry
		// stores 2.
		fragment.categoryIndex = position + 1;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
