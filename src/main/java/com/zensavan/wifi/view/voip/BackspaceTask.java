/*
 * Each run removes the last typed digit and copies the result to the static dialedNumber and the
 * fragment's display. An empty buffer is left as it is.
 */
package com.zensavan.wifi.view.voip;

final class BackspaceTask implements Runnable {
    final BackspaceTimerTask task;

    BackspaceTask(BackspaceTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.digits.length() > 0) {
            task.fragment.digits.deleteCharAt(task.fragment.digits.length() - 1);
            DialpadFragment.dialedNumber = task.fragment.digits.toString();
            task.fragment.displayView.setText(DialpadFragment.dialedNumber);
        }
    }
}
