/*
 * Runnable that finishes the VideoCallOutActivity it holds. The activity posts it with a delay
 * after a call fails or is released.
 */
package com.zensavan.wifi.view.voip;

final class VideoCallFinishTask implements Runnable {
    final VideoCallOutActivity activity;

    VideoCallFinishTask(VideoCallOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
