/*
 * Starts or stops a speed test when the test screen's action button is tapped. It reads the
 * configured test URL and only toasts a tip if none is set. While a run is in progress it only
 * raises the activity's stop flag. Otherwise it swings the needle to the dial's start angle, shows
 * 0.0 and launches a new SpeedTestTask on the parsed URL.
 */
package com.zensavan.wifi.view.testspeed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;

import java.net.MalformedURLException;
import java.net.URL;

final class SpeedTestClickListener implements View.OnClickListener {
    final TestSpeedActivity activity;

    SpeedTestClickListener(TestSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String testurl = AppContext.getInstance().config.speedTestUrl;
        if (testurl != null) {
            // testState is 1 only between SpeedTestTask.onPreExecute and onPostExecute. Raising
            // the flag makes the download loop exit before its next read, and onPostExecute then
            // relabels the button and clears the flag.
            if (this.activity.testState == 1) {
                this.activity.stopRequested = true;
                return;
            }
            // The pivot is relative to the view itself, so the needle turns about its centre and
            // holds the end angle.
            RotateAnimation animation = new RotateAnimation(0.0f, TestSpeedActivity.maxRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // SpeedTestTask starts its currentAngle at the same maxRotation, so the first timer
            // tick animates from exactly where this leaves the needle.
            animation.setDuration(1000);
            animation.setFillAfter(true);
            this.activity.needleView.startAnimation(animation);
            this.activity.speedText.setText(StringUtils.formatString(R.string.test_now_speed, "0.0"));
            try {
                URL url = new URL(testurl);
                // An AsyncTask instance can execute only once, so every tap builds a fresh task.
                new SpeedTestTask(this.activity).execute(url);
            } catch (MalformedURLException e) {
                // With a malformed URL no task starts, so testState and the button label stay as
                // they were.
                e.printStackTrace();
            }
        } else {
            ToastHelper.show(R.string.testspeed_tip_head);
        }
    }
}
