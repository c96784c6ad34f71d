/*
 * Posts message 6 from the Timer's thread so the start handler reports the login timeout.
 */
package com.zensavan.wifi.view.start;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final StartActivityHandler activityHandler;

    TimeoutTask(StartActivityHandler startActivityHandler) {
        this.activityHandler = startActivityHandler;
    }

    public final void run() {
        this.activityHandler.sendEmptyMessage(6);
    }
}
