/*
 * Runs one download speed test. onPreExecute marks the activity as testing, relabels the button
 * and starts a SpeedTestTimer. doInBackground streams the URL's body on a worker thread, adding
 * each chunk to bytesRead, until the stream ends or stopRequested is raised by the click listener
 * or by the timer's onFinish. Each second the timer turns bytesRead and startTime into a rate and
 * a needle angle. onPostExecute forces one last tick, cancels the timer and sets testState to 2.
 */
package com.zensavan.wifi.view.testspeed;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class SpeedTestTask extends AsyncTask<URL, Float, Float> {
    final TestSpeedActivity activity;
    /**
     * The angle the needle animates from on the next tick; each tick stores its end angle here.
     */
    float currentAngle;
    int bytesRead;
    /**
     * Stays 0 until reading begins, and the timer skips every tick while it is 0, so connection
     * setup shows no rate.
     */
    long startTime;
    CountDownTimer timer;

    SpeedTestTask(TestSpeedActivity activity) {
        this.currentAngle = TestSpeedActivity.maxRotation;
        this.bytesRead = 0;
        this.startTime = 0;
        this.timer = new SpeedTestTimer(this, TestSpeedActivity.testDurationMs);
        this.activity = activity;
    }

    // Downloads until the stream ends or a stop is requested; the timer reads bytesRead meanwhile.
    @Override
    protected final Float doInBackground(URL... urls) {
        URL url = urls[0];
        HttpURLConnection connection = null;
        InputStream stream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // A body of unknown (-1) or zero length ends the run as failed (-1) before anything is
            // read.
            if (connection.getContentLength() <= 0) {
                return -1.0f;
            }
            stream = connection.getInputStream();
            byte[] buffer = new byte[256];
            connection.connect();
            // Any HTTP status of 400 or above counts as a failed run.
            if (connection.getResponseCode() >= 400) {
                return -1.0f;
            }
            this.startTime = System.currentTimeMillis();
            while (!this.activity.stopRequested && stream != null) {
                int bytes = stream.read(buffer);
                // End of stream raises the same flag a user stop would, so both paths leave the
                // loop the same way.
                if (bytes <= 0) {
                    this.activity.stopRequested = true;
                    break;
                }
                this.bytesRead += bytes;
            }
            // 0 means the run finished or was stopped, whatever the byte count; the speed itself
            // is shown by the timer.
            return 0.0f;
        } catch (IOException e) {
            e.printStackTrace();
            return -1.0f;
        } finally {
            // finally also runs for the early -1 returns, so the connection is disconnected on
            // every path.
            if (connection != null) {
                connection.disconnect();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
    }

    @Override
    protected final void onPostExecute(Float result) {
        // A failed run (-1) says so.
        if (result == -1.0f) {
            ToastHelper.show(R.string.testspeed_tip_head);
        }
        // One last tick shows the speed of the whole transfer, then further needle updates stop. The
        // flag is cleared so the next run starts unflagged.
        this.timer.onTick(0);
        this.timer.cancel();
        this.activity.actionButton.setText(this.activity.getString(R.string.test_again));
        this.activity.stopRequested = false;
        this.activity.testState = 2;
    }

    @Override
    protected final void onPreExecute() {
        // Cleared before the worker starts, so a flag left over from an earlier stop cannot end
        // the new download at once.
        this.activity.stopRequested = false;
        this.timer.start();
        this.activity.actionButton.setText(R.string.test_stop);
        this.activity.testState = 1;
    }
}
