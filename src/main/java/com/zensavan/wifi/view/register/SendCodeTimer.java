/*
 * Drives the 30-second resend lockout on PhoneVerifyFragment, ticking once a second. Every tick
 * greys and disables both send buttons and appends the seconds left to their labels. onFinish
 * restores the original label and color and enables both buttons again. It reaches into the
 * fragment's package-visible buttons and its activity, so it needs the fragment to be attached.
 */
package com.zensavan.wifi.view.register;

import android.os.CountDownTimer;

import com.zensavan.wifi.R;

final class SendCodeTimer extends CountDownTimer {
	private PhoneVerifyFragment phoneVerifyFragment = null;

	SendCodeTimer(PhoneVerifyFragment phoneVerifyFragment) {
		// 30000 ms in total with a 1000 ms interval gives about thirty ticks.
		super(30000L, 1000L);
		this.phoneVerifyFragment = phoneVerifyFragment;
	}

	@Override
	public void onFinish() {
		this.phoneVerifyFragment.getCodeButton.setTextColor(this.phoneVerifyFragment.getActivity().getResources().getColor(R.color.orange));
		this.phoneVerifyFragment.getCodeButton.setText(this.phoneVerifyFragment.getActivity().getString(R.string.get_code));
		this.phoneVerifyFragment.getCodeButton.setEnabled(true);
		this.phoneVerifyFragment.resendButton.setTextColor(this.phoneVerifyFragment.getActivity().getResources().getColor(R.color.orange));
		this.phoneVerifyFragment.resendButton.setText(this.phoneVerifyFragment.getActivity().getString(R.string.re_get_code));
		this.phoneVerifyFragment.resendButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: with 29500 ms left the label shows 29, and with 999 ms left
		// it shows 0.
		final long secondsLeft = millisUntilFinished / 1000;
		this.phoneVerifyFragment.getCodeButton.setText(this.phoneVerifyFragment.getActivity().getString(R.string.get_code) + "(" + secondsLeft + ")");
		this.phoneVerifyFragment.getCodeButton.setEnabled(false);
		this.phoneVerifyFragment.getCodeButton.setTextColor(this.phoneVerifyFragment.getActivity().getResources().getColor(R.color.auxiliary_text));
		this.phoneVerifyFragment.resendButton.setTextColor(this.phoneVerifyFragment.getActivity().getResources().getColor(R.color.auxiliary_text));
		this.phoneVerifyFragment.resendButton.setText(this.phoneVerifyFragment.getActivity().getString(R.string.re_get_code) + " (" + secondsLeft + ")");
		this.phoneVerifyFragment.resendButton.setEnabled(false);
	}
}
