/*
 * Click handler for the update row in AboutActivity; each tap sends a fresh update-check request,
 * and the activity receives the result.
 */
package com.zensavan.wifi.view.about;

import android.view.View;

import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.network.api.data.update.CheckUpdateParam;
import com.zensavan.wifi.network.api.request.update.CheckUpdateRequest;

/**
 * 关于 -> 检查更新
 */
final class UpdateClickListener implements View.OnClickListener {
    /**
     * 上层activity
     */
    final AboutActivity activity;

    UpdateClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity is passed as the callback, so the result arrives in AboutActivity.onSuccess
        // or onFailure; nothing here blocks repeated taps from sending several requests.
        RequestSender.send(new CheckUpdateRequest(new CheckUpdateParam()), activity);
    }
}
