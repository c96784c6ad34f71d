/*
 * Shows a short toast with a string or a string resource, always built on the application context.
 * A call from a background thread is posted to a Handler bound to the main looper. The other
 * public methods only forward to the two show overloads.
 */
package com.zensavan.wifi.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zensavan.wifi.util.common.AppContext;

/**
 * Shows short toasts on the application context, from any thread (posted to the main thread).
 */
public final class ToastHelper {
    /**
     * Created once on the main looper, so toasts posted from any thread run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void show(final String text) {
        // Comparing loopers tells whether the caller is on the main thread: there the toast is
        // shown at once, elsewhere it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}
