/*
 * Click handler for the feedback row in AboutActivity that opens FeedbackActivity on top of the
 * About screen.
 */
package com.zensavan.wifi.view.about;

import android.content.Intent;
import android.view.View;

import com.zensavan.wifi.view.feedback.FeedbackActivity;

/**
 * 关于 -> 反馈意见
 */
final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 上层activity
     */
    final AboutActivity activity;

    FeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The activity passed in at construction is the Context for the Intent, so the new screen
        // is stacked above AboutActivity.
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }
}
