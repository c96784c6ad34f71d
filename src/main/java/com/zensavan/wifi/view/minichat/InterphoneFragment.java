/*
 * Builds a room description from the current Wi-Fi connection and the nearby scan results, then
 * either opens a room or joins one. On a tap it first shows a MiniChatFragment with its state set
 * to the pending step. It then sends the request with that fragment as the receiver of the reply,
 * so the room screen handles success and failure. While resumed, it listens through
 * InterphoneDismissReceiver for the room being dismissed and for system dialogs closing.
 */
package com.zensavan.wifi.view.minichat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavan.chat.ui.ChatManager;
import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.data.net.protocol.param.RoomParam;
import com.zensavan.wifi.data.net.request.chat.JoinRoomRequest;
import com.zensavan.wifi.data.net.request.chat.OpenRoomRequest;
import com.zensavan.wifi.model.WifiGroup;
import com.zensavan.wifi.model.WifiHotspot;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.view.common.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen of the mini chat: two ways into the chat room of the Wi-Fi the phone is on:
 * open it (this phone's hotspot with the hotspots around as members) or join the one already open.
 * Either shows the room (MiniChatFragment) and asks the server, with the room screen as callback.
 */
public class InterphoneFragment extends BaseFragment implements View.OnClickListener {
	private InterphoneDismissReceiver dismissReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_mini_search, container, false);
		root.findViewById(R.id.search_open).setOnClickListener(this);
		root.findViewById(R.id.search_join).setOnClickListener(this);
		return root;
	}

	@Override
	public void onClick(View v) {
		// Any click other than search_open is treated as a join.
		boolean open = v.getId() == R.id.search_open;
		WifiGroup group = buildGroup(open);
		// No Wi-Fi connection means no room name, so nothing is shown or sent.
		if (group == null) {
			ToastHelper.show(getString(R.string.interphone_no_wifi));
			return;
		}
		MiniChatFragment fragment = new MiniChatFragment(group);
		// The state is set before the request is sent, so any reply finds it in place.
		fragment.state = open ? ChatState.START_OPEN_ROOM : ChatState.START_JOIN_ROOM;
		((MiniChatActivity) getActivity()).showFragment(fragment);
		RoomParam param = new RoomParam();
		param.groupName = group.groupName;
		param.ssid = group.owner.ssid;
		param.members = new ArrayList<String>();
		// The members include the owner, because buildGroup puts it first in hotspots. For
		// example, being connected to A with B and C in range gives A, B, C.
		for (Object hotspot : group.hotspots) {
			param.members.add(((WifiHotspot) hotspot).ssid);
		}
		RequestSender.send(open ? new OpenRoomRequest(param) : new JoinRoomRequest(param), fragment);
	}

	/**
	 * The group of the Wi-Fi the phone is on: that hotspot is the owner and first member, then the
	 * other hotspots in range; null when the phone is on no Wi-Fi.
	 */
	private WifiGroup buildGroup(boolean favorite) {
		WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// getSSID wraps readable names in double quotes, so the quotes are stripped before
		// comparing.
		String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
		// An empty name and the platform's unknown-SSID marker both mean there is no usable
		// connection.
		if (ssid.length() == 0 || WifiManager.UNKNOWN_SSID.equals(ssid)) {
			return null;
		}
		WifiHotspot owner = new WifiHotspot();
		owner.ssid = ssid;
		List<WifiHotspot> hotspots = new ArrayList<WifiHotspot>();
		hotspots.add(owner);
		// seen skips repeated names, since several access points can share one SSID. It also keeps
		// the owner from being added twice.
		List<String> seen = new ArrayList<String>();
		seen.add(ssid);
		List<ScanResult> results = wifiManager.getScanResults();
		for (int i = 0; results != null && i < results.size(); i++) {
			ScanResult result = results.get(i);
			// The size cap counts the owner too, so at most MAX_MEMBERS - 1 scanned hotspots are
			// added.
			if (result.SSID != null && result.SSID.length() > 0 && !seen.contains(result.SSID)
					&& hotspots.size() < MemberResources.MAX_MEMBERS) {
				WifiHotspot hotspot = new WifiHotspot();
				hotspot.ssid = result.SSID;
				// WPA is tested first, so a capability string naming both WPA and WEP counts as
				// WPA. Missing capabilities count as NONE.
				hotspot.security = result.capabilities == null ? "NONE" : result.capabilities.contains("WPA") ? "WPA"
						: result.capabilities.contains("WEP") ? "WEP" : "NONE";
				hotspots.add(hotspot);
				seen.add(result.SSID);
			}
		}
		WifiGroup group = new WifiGroup();
		// The favorite flag records whether the group is for opening a room (true) or joining one
		// (false).
		group.favorite = favorite;
		group.groupName = ssid;
		group.owner = owner;
		group.hotspots = hotspots;
		return group;
	}

	/** Back on the search screen closes the mini chat. */
	void handleBackKey() {
		closeInterphone();
		getActivity().finish();
	}

	/** Leaves the interphone, if one runs. */
	void closeInterphone() {
		if (Analytics.isChatEnabled()) {
			ChatManager.getInstance().getDevice().exitInterphone();
		}
	}

	/** The room this phone was in was closed by its owner. */
	static void dismissInterphone(InterphoneFragment fragment) {
		fragment.closeInterphone();
		ToastHelper.show(fragment.getString(R.string.interphone_dismiss));
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("com.zensavan.chat.INTENT_INTERPHONE_DISMISS");
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		dismissReceiver = new InterphoneDismissReceiver(this);
		// Registered on every resume and unregistered on every pause, so the receiver only runs
		// while this screen is in front.
		getActivity().registerReceiver(dismissReceiver, filter);
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(dismissReceiver);
		dismissReceiver = null;
		super.onPause();
	}
}
