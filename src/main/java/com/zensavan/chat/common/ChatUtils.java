/*
 * Turns a phone number into the form the server keys it by, by passing it to the SDK's
 * VoiceUtil.getStandardMDN.
 */
package com.zensavan.chat.common;

import com.hisun.phone.core.voice.util.VoiceUtil;

/**
 * Number helpers of the chat screens.
 */
public final class ChatUtils {

	private ChatUtils() {
	}

	/** A phone number as the server keys it: digits only, without the +86 / 0086 prefix. */
	public static String formatNumber(String number) {
		return VoiceUtil.getStandardMDN(number);
	}
}
