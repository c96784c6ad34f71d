/*
 * Everything is read from WifiManager on each onRefresh: the connected SSID goes into one text and
 * the scan results into the list. The results are kept in two parallel lists, results and the
 * adapter's strings, so a row position indexes its ScanResult. Both reload and the handler's home
 * refresh end in onRefresh, and the home handler drives showRemaining. A row tap shows a dialog,
 * and the index of the chosen item selects the screen that startForWifi opens.
 */
package com.zensavan.wifi.view.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.Wifi;
import com.zensavan.wifi.view.arbitrate.ArbitrateActivity;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;
import com.zensavan.wifi.view.common.view.ActionBarHelper;
import com.zensavan.wifi.view.sharewifi.ShareWiFiActivity;
import com.zensavan.wifi.view.testspeed.TestSpeedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the Wi-Fi connected, the time left of a Wi-Fi use, and the networks around (scan results).
 * A tap on a network opens its status dialog.
 */
public final class DashboardFragment extends BaseFragment implements ContentFragment, AdapterView.OnItemClickListener {
    private TextView currentText;
    private TextView remainingText;
    private ListView wifiList;
    /**
     * Same order and size as the adapter's rows; onItemClick uses the row position as its index
     * here.
     */
    private final List<ScanResult> results = new ArrayList<ScanResult>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is inflated with no parent. The host activity must be a
        // BaseActionBarActivity, or the cast throws.
        View title = LayoutInflater.from(getActivity()).inflate(R.layout.home_action_bar_title, null);
        ActionBarHelper.attach(((BaseActionBarActivity) getActivity()).getSupportActionBar(), title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        currentText = (TextView) view.findViewById(R.id.dashboard_current);
        remainingText = (TextView) view.findViewById(R.id.dashboard_remaining);
        wifiList = (ListView) view.findViewById(R.id.dashboard_wifi_list);
        // The adapter starts empty and must exist before the onRefresh below, which clears and
        // fills it.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        wifiList.setAdapter(adapter);
        wifiList.setOnItemClickListener(this);
        // This runs after the views are found, because onRefresh returns early while currentText
        // is null.
        onRefresh();
        return view;
    }

    @Override
    public void onPageSelected(int page) {
        // page is used as a row index. Out-of-range values, or a call made before the view exists,
        // do nothing.
        if (wifiList != null && page >= 0 && page < results.size()) {
            wifiList.setSelection(page);
        }
    }

    @Override
    public void reload() {
        onRefresh();
    }

    /** Reads the connected Wi-Fi and the scan results again. */
    @Override
    public void onRefresh() {
        // Calls made before onCreateView, or after the fragment has left its activity, do nothing.
        if (currentText == null || getActivity() == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : unquote(info.getSSID());
        // An empty name, or the literal "<unknown ssid>" that WifiManager reports when no network
        // is known, both show the not-connected text.
        if (ssid == null || ssid.length() == 0 || "<unknown ssid>".equals(ssid)) {
            currentText.setText(R.string.no_connected_wifi);
        } else {
            currentText.setText(String.format(getString(R.string.current_connected_wifi), ssid));
        }
        // Both lists are cleared together so they stay parallel.
        results.clear();
        adapter.clear();
        List<ScanResult> scan = wifiManager.getScanResults();
        if (scan != null) {
            for (ScanResult result : scan) {
                results.add(result);
                // calculateSignalLevel with 5 levels returns 0 to 4, hence the "/4". For example,
                // a network named Cafe at level 3 shows as "Cafe  3/4".
                adapter.add(result.SSID + "  " + WifiManager.calculateSignalLevel(result.level, 5) + "/4");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The seconds left of a Wi-Fi use (code 10); 0 hides it. */
    void showRemaining(int seconds) {
        if (remainingText == null) {
            return;
        }
        // For example, 125 seconds formats as 2 minutes and 5 seconds. Zero or a negative value
        // hides the text.
        if (seconds > 0) {
            remainingText.setVisibility(View.VISIBLE);
            remainingText.setText(String.format(getString(R.string.wifi_share_period_left_time), seconds / 60, seconds % 60));
        } else {
            remainingText.setVisibility(View.GONE);
        }
    }

    /** The network's status dialog: share it, test its speed, or ask for arbitration of its password. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into results because this list has no header rows.
        final ScanResult result = results.get(position);
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wifi_status, null);
        ((TextView) content.findViewById(R.id.dialog_wifi_ssid)).setText(result.SSID);
        new AlertDialogBuilder(getActivity()).setTitle(getString(R.string.wifi_detail)).setView(content)
                .setItems(new String[] {getString(R.string.action_share), getString(R.string.test_speed), getString(R.string.arbitrate)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is closed first. The item index (0 share, 1 speed
                                // test, 2 arbitration) then picks the screen.
                                startForWifi(which, result);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel), new DialogCancelListener(HomeActivity.messageHandler))
                .create().show();
    }

    /** Opens the share (0), speed test (1) or arbitration (2) screen with the extras it reads. */
    void startForWifi(int which, ScanResult result) {
        Intent intent;
        // Any index other than 0 or 1 opens arbitration.
        if (which == 0) {
            // Only the SSID and BSSID are copied into the Wifi extra.
            Wifi wifi = new Wifi();
            wifi.ssid = result.SSID;
            wifi.bssid = result.BSSID;
            intent = new Intent(getActivity(), ShareWiFiActivity.class).putExtra("wifi", wifi);
        } else if (which == 1) {
            intent = new Intent(getActivity(), TestSpeedActivity.class).putExtra("wifi_ssid", result.SSID);
        } else {
            // wifiId is always 0 here, and signLevel uses the same 0 to 4 scale as the list rows.
            intent = new Intent(getActivity(), ArbitrateActivity.class).putExtra("wifiId", 0)
                    .putExtra("macNo", result.BSSID).putExtra("wifiSsid", result.SSID)
                    .putExtra("signLevel", WifiManager.calculateSignalLevel(result.level, 5))
                    .putExtra("capabilities", result.capabilities);
        }
        startActivity(intent);
    }

    static String unquote(String ssid) {
        // For example, "\"Home\"" becomes "Home". A lone quote (length 1) or an unquoted name
        // comes back unchanged, and null stays null.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
