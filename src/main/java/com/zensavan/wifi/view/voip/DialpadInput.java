/*
 * Replaces the dial pad's typed digits, the static dialedNumber and the shown text with the given
 * number, keeping all three the same.
 */
package com.zensavan.wifi.view.voip;

/**
 * Puts a number picked elsewhere (a contact) into the dial pad, as if it had been typed.
 */
public final class DialpadInput {

	private DialpadInput() {
	}

	public static void setNumber(DialpadFragment fragment, String number) {
		fragment.digits.setLength(0);
		fragment.digits.append(number);
		DialpadFragment.dialedNumber = number;
		fragment.displayView.setText(number);
	}
}
