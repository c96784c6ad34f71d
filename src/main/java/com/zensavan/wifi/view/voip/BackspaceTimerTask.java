/*
 * Timer callback that posts one BackspaceTask to the fragment's activity UI thread, because a
 * Timer runs its tasks on its own background thread.
 */
package com.zensavan.wifi.view.voip;

import java.util.TimerTask;

final class BackspaceTimerTask extends TimerTask {
    final DialpadFragment fragment;

    BackspaceTimerTask(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getActivity().runOnUiThread(new BackspaceTask(this));
    }
}
