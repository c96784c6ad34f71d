/*
 * Returns this builder's own type from its three added setters so they can be chained together.
 * The inherited setters return the platform builder type, so they must come after the added ones
 * in a chain.
 */
package com.zensavan.wifi.view.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialog builder: the platform builder (so the dialogs it makes are
 * android.app.AlertDialog, whose superclass android.app.Dialog holds the mShowing flag that the
 * feedback listeners set), plus the button text and listener set apart: setPositiveText then
 * setPositiveListener. A button whose listener is set without a text shows OK / Cancel.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    private final Context context;
    /**
     * Read only when setPositiveListener runs, so setPositiveText must come first; calling it
     * afterwards does not change the button.
     */
    private CharSequence positiveText;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogBuilder setPositiveText(int textId) {
        positiveText = context.getText(textId);
        return this;
    }

    public AlertDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        // Without a stored text, the platform OK string is used.
        setPositiveButton(positiveText != null ? positiveText : context.getText(android.R.string.ok), listener);
        return this;
    }

    public AlertDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        // The negative button always shows the platform Cancel string; there is no setter for its
        // text.
        setNegativeButton(context.getText(android.R.string.cancel), listener);
        return this;
    }
}
