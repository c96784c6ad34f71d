/*
 * Adds nothing to the platform builder; its one constructor only passes the context through.
 */
package com.zensavan.wifi.view.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An AlertDialog builder (title, message, buttons) that screens chain as the framework's.
 */
public class StrictExtendableBuilder extends AlertDialog.Builder {
    public StrictExtendableBuilder(Context context) {
        super(context);
    }
}
