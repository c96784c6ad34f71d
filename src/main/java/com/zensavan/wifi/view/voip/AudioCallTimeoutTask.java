/*
 * Runnable that finishes the AudioCallOutActivity only if its connected flag is still false when
 * it runs, so an answered call keeps its screen.
 */
package com.zensavan.wifi.view.voip;

final class AudioCallTimeoutTask implements Runnable {
    final AudioCallOutActivity activity;

    AudioCallTimeoutTask(AudioCallOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.connected) {
            activity.finish();
        }
    }
}
