package com.hisun.phone.core.voice.util;

/**
 * Stand-in for the Hisun/CCP VoIP SDK's VoiceUtil (no registry serves the SDK): number formatting.
 */
public final class VoiceUtil {

	private VoiceUtil() {
	}

	/** The number as the SDK dials a phone: digits only, without the +86 / 0086 country prefix. */
	public static String getStandardMDN(String number) {
		if (number == null) {
			return null;
		}
		String mdn = number.replaceAll("[^0-9+]", "");
		if (mdn.startsWith("+86")) {
			mdn = mdn.substring(3);
		} else if (mdn.startsWith("0086")) {
			mdn = mdn.substring(4);
		}
		return mdn.replace("+", "");
	}
}
