package com.zensavan.wifi.view.testspeed;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;

import java.math.BigDecimal;

/**
 * Ticks once per second over testDurationMs, redrawing needle and readout from the bytes counted
 * so far.
 */
final class SpeedTestTimer extends CountDownTimer {
    final SpeedTestTask owner;

    SpeedTestTimer(SpeedTestTask owner, long millisInFuture) {
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // Hitting the time limit ends the download loop the same way a user stop does.
        this.owner.activity.stopRequested = true;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.owner.startTime != 0) {
            // At least 1 ms, so a tick in the download's first millisecond gives no NaN or infinite rate.
            float elapsedSec = ((float) Math.max(1, System.currentTimeMillis() - this.owner.startTime)) / 1000.0f;
            float rate = ((float) this.owner.bytesRead) / elapsedSec;
            if (rate == -1.0f) {
                ToastHelper.show(R.string.testspeed_tip_head);
                return;
            }
            // Bytes per second to KB/s.
            float kbPerSecond = rate / 1024.0f;
            // A rate of 0 leaves the needle at 0 degrees; above 5120 KB/s it stays at the dial's end, 270 degrees.
            float toAngle = 0.0f;
            // KB/s to dial angle: 15 degrees per 102.4 KB/s up to 1024 KB/s, then 15 degrees per 512 KB/s
            if (kbPerSecond > 0.0f && kbPerSecond <= 1024.0f) {
                toAngle = (kbPerSecond / 102.4f) * 15.0f;
            } else if (kbPerSecond > 1024.0f && kbPerSecond <= 5120.0f) {
                // Example: 2048 KB/s gives 150 + (1024 / 512) * 15 = 180 degrees.
                toAngle = 150.0f + (((kbPerSecond - 1024.0f) / 512.0f) * 15.0f);
            } else if (kbPerSecond > 5120.0f) {
                toAngle = 270.0f;
            }
            // Starts from the previous tick's angle so the needle moves without jumping.
            RotateAnimation animation = new RotateAnimation(this.owner.currentAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            this.owner.activity.needleView.startAnimation(animation);
            // Rounded half-up, so 12.35 KB/s shows as 12.4.
            this.owner.activity.speedText.setText(StringUtils.formatString(R.string.test_now_speed, new BigDecimal(kbPerSecond).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()));
            this.owner.currentAngle = toAngle;
        }
    }
}
