/*
 * Runnable whose only job is to finish the AudioCallOutActivity passed to its constructor when it
 * is run.
 */
package com.zensavan.wifi.view.voip;

final class AudioCallFinishTask implements Runnable {
    final AudioCallOutActivity activity;

    AudioCallFinishTask(AudioCallOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
