/*
 * Runnable that finishes the CallInActivity supplied to its constructor whenever it is run.
 */
package com.zensavan.wifi.view.voip;

final class CallInFinishTask implements Runnable {
    final CallInActivity activity;

    CallInFinishTask(CallInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
