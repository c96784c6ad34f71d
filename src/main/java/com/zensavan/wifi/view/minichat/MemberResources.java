/*
 * Maps a member slot index to its view ids, and a security type string to a drawable. These are
 * constant tables shared by the room screen.
 */
package com.zensavan.wifi.view.minichat;

import com.zensavan.wifi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The member places of the chat room screen (an icon and a speech bubble each, in
 * fragment_mini_chat) and the member icon of each Wi-Fi security type.
 */
final class MemberResources {
	/** A room shows at most this many hotspots. */
	static final int MAX_MEMBERS = 8;
	/**
	 * Eight entries, one per slot, matching MAX_MEMBERS. Index i pairs ICONS[i] with BUBBLES[i].
	 */
	private static final int[] ICONS = { R.id.member_icon_0, R.id.member_icon_1, R.id.member_icon_2,
			R.id.member_icon_3, R.id.member_icon_4, R.id.member_icon_5, R.id.member_icon_6, R.id.member_icon_7 };
	private static final int[] BUBBLES = { R.id.member_bubble_0, R.id.member_bubble_1, R.id.member_bubble_2,
			R.id.member_bubble_3, R.id.member_bubble_4, R.id.member_bubble_5, R.id.member_bubble_6,
			R.id.member_bubble_7 };
	/** Keyed by WifiHotspot.security: "NONE", "WEP" or "WPA". */
	static final Map<String, Integer> securityIcons = new HashMap<String, Integer>();

	static {
		// A type other than these three keys gets null from the map.
		securityIcons.put("NONE", R.drawable.chat_member_open);
		securityIcons.put("WEP", R.drawable.chat_member_wep);
		securityIcons.put("WPA", R.drawable.chat_member_wpa);
	}

	private MemberResources() {
	}

	static Integer memberIconId(int index) {
		// Valid only for indexes 0 to 7; any other index throws ArrayIndexOutOfBoundsException.
		return ICONS[index];
	}

	static Integer bubbleId(int index) {
		return BUBBLES[index];
	}
}
