/*
 * Shows the share form for one Wi‑Fi network passed in the launching intent, letting the user edit
 * its SSID, enter and reveal a password, and pick a share mode. Each control gets its own listener
 * holding the activity, and those listeners write shareMode, encryptedPassword and view visibility
 * straight into its package-private fields. The submit listener starts the share; the handler then
 * reads the same fields back through the getters.
 */
package com.zensavan.wifi.view.sharewifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.view.common.activity.ActivityHandler;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

public class ShareWiFiActivity extends BaseActionBarActivity {
    // 2 or 1, chosen with the two radio buttons
    int shareMode = 2;
    /**
     * The network to share, taken from the intent extra "wifi" in onCreate; onCreate needs it to
     * be non-null because it reads its ssid at once.
     */
    Wifi wifi;
    String encryptedPassword;
    /**
     * Created with the activity itself so that share replies reach this screen; it keeps only a
     * weak reference.
     */
    ActivityHandler handler = new ShareActivityHandler(this);
    private ImageView shareWiFiIcon;
    EditText ssidInput;
    RadioButton radioMode1;
    EditText passwordInput;
    private ImageView passwordToggle;
    TextView ssidText;
    RadioButton radioMode0;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView shareButton;

    public final int getShareMode() {
        return this.shareMode;
    }

    public final String getSsidInput() {
        return this.ssidInput.getText().toString();
    }

    public final String getEncryptedPassword() {
        return this.encryptedPassword;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActionBarTitle(this.getResources().getString(R.string.menu_share_wifi));
        this.wifi = this.getIntent().getParcelableExtra("wifi");
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_share_wifi, null);
        this.ssidText = (TextView) contentView.findViewById(R.id.label_ssid_text);
        this.ssidInput = (EditText) contentView.findViewById(R.id.input_ssid_text);
        this.shareWiFiIcon = (ImageView) contentView.findViewById(R.id.button_share_wifi_icon);
        this.passwordToggle = (ImageView) contentView.findViewById(R.id.checkbox_show_password);
        this.passwordInput = (EditText) contentView.findViewById(R.id.input_wifi_password);
        this.radioMode0 = (RadioButton) contentView.findViewById(R.id.radio_mode_0);
        this.radioMode1 = (RadioButton) contentView.findViewById(R.id.radio_mode_1);
        this.shareButton = (TextView) contentView.findViewById(R.id.button_wifi_share);
        this.ssidText.setText(this.wifi.ssid);
        // Both views start with the scanned SSID, so an unedited field still yields it as the
        // custom SSID.
        this.ssidInput.setText(this.wifi.ssid);
        // Starts with radioMode0 checked, which matches the default shareMode of 2 that its
        // listener sets.
        this.radioMode0.setChecked(true);
        this.passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        this.radioMode0.setOnClickListener(new SecondModeClickListener(this));
        this.radioMode1.setOnClickListener(new FirstModeClickListener(this));
        this.shareWiFiIcon.setOnClickListener(new EditSsidClickListener(this));
        this.shareButton.setOnClickListener(new ShareSubmitClickListener(this));
        this.setContentView(contentView);
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
