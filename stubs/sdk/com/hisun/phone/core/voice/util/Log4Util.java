package com.hisun.phone.core.voice.util;

import android.util.Log;

/**
 * Stand-in for the Hisun/CCP VoIP SDK's Log4Util (no registry serves the SDK): debug logging.
 */
public final class Log4Util {

	private Log4Util() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
