/*
 * Binds to the main looper, so processMessage runs on the UI thread whatever thread sends the
 * message; subclasses only implement processMessage.
 */
package com.zensavan.wifi.view.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A screen's message handler on the main thread: each message goes to {@link #processMessage}.
 */
public abstract class ActivityHandler extends Handler {

    public ActivityHandler() {
        // The main looper is named explicitly, so the handler can be created on a thread that has
        // no looper of its own.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        processMessage(msg);
    }

    protected abstract void processMessage(Message msg);
}
