/*
 * Hosts the Wi-Fi speed test. onCreate shows the SSID passed in the "wifi_ssid" extra and a 0.0
 * reading, then hooks the action button to SpeedTestClickListener. The package-private fields are
 * the state the listener, SpeedTestTask and SpeedTestTimer share.
 */
package com.zensavan.wifi.view.testspeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class TestSpeedActivity extends BaseActionBarActivity {
    private TextView ssidView;
    boolean stopRequested = false;
    TextView actionButton;
    ImageView needleView;
    TextView speedText;
    /**
     * 0 before any run, 1 while a SpeedTestTask runs, and 2 after it ends; only the value 1 is
     * tested.
     */
    int testState = 0;
    /**
     * The angle the needle sweeps to on a tap, and the angle the first timer tick animates from.
     */
    public static float maxRotation = 200.0f;
    /**
     * The SpeedTestTimer countdown; when it ends, onFinish raises stopRequested, capping a run at
     * 15 s.
     */
    public static int testDurationMs = 15000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.test_speed));
        View contentView = LayoutInflater.from(this).inflate(R.layout.fragment_test_speed, null);
        setContentView(contentView);
        this.ssidView = (TextView) contentView.findViewById(R.id.ts_ssid);
        this.speedText = (TextView) contentView.findViewById(R.id.ts_speed);
        this.needleView = (ImageView) contentView.findViewById(R.id.ts_needle);
        this.actionButton = (TextView) contentView.findViewById(R.id.ts_action);
        this.speedText.setText(StringUtils.formatString(R.string.test_now_speed, "0.0"));
        String ssid = getIntent().getStringExtra("wifi_ssid");
        this.ssidView.setText(ssid);
        this.actionButton.setOnClickListener(new SpeedTestClickListener(this));
    }
}
