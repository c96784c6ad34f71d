/*
 * Click handler that AboutActivity attaches to the announcement row; its onClick body is empty, so
 * a tap does nothing.
 */
package com.zensavan.wifi.view.about;

import android.view.View;

/**
 * 关于 -> 功能更新公告(未实现)
 */
final class EmptyClickListener implements View.OnClickListener {
    /**
     * 上层activity
     */
    final AboutActivity activity;

    EmptyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

    }
}
