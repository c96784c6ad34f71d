/*
 * Click handler for the manual row in AboutActivity; it opens UserManualActivity, which is in the
 * same package, so no import is needed.
 */
package com.zensavan.wifi.view.about;

import android.content.Intent;
import android.view.View;

/**
 * 关于 -> 使用说明
 */
final class ManualClickListener implements View.OnClickListener {
    /**
     * 上层activity
     */
    final AboutActivity activity;

    ManualClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, UserManualActivity.class));
    }
}
