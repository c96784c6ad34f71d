/*
 * Runs on the Timer's thread and only posts -1 to the activity's handler, so the timeout is
 * handled there.
 */
package com.zensavan.wifi.view.arbitrate;

import java.util.TimerTask;

final class ArbitrateTimeoutTask extends TimerTask {
	final ArbitrateActivity activity;

	ArbitrateTimeoutTask(ArbitrateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(-1);
	}
}
