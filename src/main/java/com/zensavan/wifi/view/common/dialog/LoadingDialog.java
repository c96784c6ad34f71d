/*
 * Configures a ProgressDialog as an indeterminate spinner with the app's loading text.
 */
package com.zensavan.wifi.view.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.zensavan.wifi.R;

/**
 * The "loading" spinner shown while a request runs: create() makes it (shown by show()),
 * show(Context) makes and shows it. Back closes it; a tap outside does not.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Indeterminate with the spinner style, so no numeric progress is shown.
        setIndeterminate(true);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The message is read from resources at construction, so it follows the given context's
        // locale.
        setMessage(context.getString(R.string.common_loading));
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog show(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }
}
