/*
 * Runs one push-to-talk chat session for a WifiGroup. onCreate maps each member SSID to its
 * hotspot and its icon and bubble view ids, registers broadcast receivers and starts or joins the
 * interphone; onCreateView then draws the member icons with the talk button disabled. Server
 * replies arrive through the RequestCallback methods, which enable talking after an open or join
 * succeeds and move the ChatState field along. Leaving goes through backToSearch, leaveRoomQuietly
 * or leaveRoom, and the backPending flag records that a leave has begun. Talk-button touches hold
 * a wake lock and post timed messages to a ChatHandler that shares this fragment's state.
 */
package com.zensavan.wifi.view.minichat;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.zensavan.chat.config.ChatConfig;
import com.zensavan.chat.ui.ChatManager;
import com.zensavan.wifi.R;
import com.zensavan.wifi.broadcast.HeadsetStateBroadcastReceiver;
import com.zensavan.wifi.common.util.Analytics;
import com.zensavan.wifi.base.util.StringUtils;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.data.net.protocol.RoomResponse;
import com.zensavan.wifi.data.net.protocol.param.BackToSearchParam;
import com.zensavan.wifi.data.net.protocol.param.LeaveRoomParam;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.data.net.request.chat.BackToSearchRequest;
import com.zensavan.wifi.data.net.request.chat.JoinRoomRequest;
import com.zensavan.wifi.data.net.request.chat.LeaveRoomRequest;
import com.zensavan.wifi.data.net.request.chat.OpenRoomRequest;
import com.zensavan.wifi.model.WifiGroup;
import com.zensavan.wifi.model.WifiHotspot;
import com.zensavan.wifi.view.common.activity.BaseFragment;
import com.zensavan.wifi.view.common.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class MiniChatFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, RequestCallback {
	/**
	 * Keys inside each per-member map held in memberMap.
	 */
	private static String KEY_MEMBER = "chatMember";
	private static String KEY_IV_MEMBER_ID = "ivMemberId";
	static String KEY_IV_BUBBLE_ID = "ivBubbleId";
	boolean talking;
	/**
	 * Maps a member SSID to a map holding its hotspot under KEY_MEMBER and its icon and bubble
	 * view ids under the two id keys.
	 */
	HashMap memberMap;
	View rootView;
	Button talkButton;
	Chronometer talkTimer;
	AudioManager audioManager;
	private PowerManager.WakeLock wakeLock;
	private PowerManager powerManager;
	/**
	 * SSID of the member whose bubble is shown. While it is null, both bubble methods do nothing.
	 */
	String currentSpeakerId;
	ChatState state = ChatState.NONE;
	/**
	 * Set once any leave path has started. While it is set, leaveRoomQuietly sends no further
	 * request.
	 */
	boolean backPending = false;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	private InterphoneReceiver interphoneReceiver = null;
	private HeadsetStateBroadcastReceiver headsetReceiver = null;
	/**
	 * Given to ChatManager and the headset receiver in onCreate and set to null in onDestroy.
	 * Every later use in onTouch checks for null.
	 */
	private Handler handler = new ChatHandler(this);
	/**
	 * Down time of the current talk press. onTouch resets it to 0 only after a press of at least
	 * 500 ms.
	 */
	long downTime = 0L;

	public WifiGroup chatInfo;
	
	/**
	 * chatInfo must be non-null, because onCreate reads its hotspots straight away.
	 */
	public MiniChatFragment(WifiGroup group) {
		chatInfo = group;
	}

	static void markBackPending(MiniChatFragment fragment) {
		fragment.backPending = true;
	}

	// Hides the current speaker's bubble and stops the talk timer
	static void hideSpeakerBubble(MiniChatFragment fragment) {
		if (fragment.currentSpeakerId != null) {
			// The speaker's SSID must be a key in memberMap, since the bubble id is read from that
			// member's entry.
			Integer bubbleId = (Integer) ((HashMap) fragment.memberMap.get(fragment.currentSpeakerId)).get(KEY_IV_BUBBLE_ID);
			fragment.rootView.findViewById(bubbleId).setVisibility(View.INVISIBLE);
			fragment.talkTimer.stop();
			fragment.talkTimer.setVisibility(View.GONE);
		}
	}
	
	private void backToSearch() {
		// While a state names a started open, join, back-to-search or dismiss, the call does
		// nothing, so repeated back presses send a single request.
		if (state != ChatState.START_JOIN_ROOM && state != ChatState.START_OPEN_ROOM &&
				state != ChatState.START_BACK_TO_SEARCH && state != ChatState.START_DISMISS) {
			// NONE means no interphone was entered here, so there is nothing to exit.
			if (state != ChatState.NONE) {
				if (Analytics.isChatEnabled()) {
					ChatManager.getInstance().getDevice().exitInterphone();
				}
			}
			// Without an owner or group id there is nothing to tell the server, so the screen
			// switches at once. Otherwise the switch waits for onSuccess.
			if (chatInfo == null || chatInfo.owner == null || chatInfo.groupId == null) {
				backPending = true;
				((MiniChatActivity)getActivity()).showFragment(new InterphoneFragment());
			} else {
				// The state is set before sending so that onSuccess recognizes the reply and a
				// second back press is ignored meanwhile.
				state = ChatState.START_BACK_TO_SEARCH;
				backPending = true;
				BackToSearchParam param = new BackToSearchParam();
				param.hotspotId = chatInfo.owner.hotspotId;
				param.groupId = chatInfo.groupId;
				RequestSender.send(new BackToSearchRequest(param), this);
			} 
		}
	}

	// Shows the current speaker's bubble and restarts the talk timer
	static void showSpeakerBubble(MiniChatFragment fragment) {
		if (fragment.currentSpeakerId != null) {
			Integer bubbleId = (Integer) ((HashMap) fragment.memberMap.get(fragment.currentSpeakerId)).get(KEY_IV_BUBBLE_ID);
			fragment.rootView.findViewById(bubbleId).setVisibility(View.VISIBLE);
			// Resetting the base to now makes the timer count from zero for each new speaker.
			fragment.talkTimer.setBase(SystemClock.elapsedRealtime());
			fragment.talkTimer.setVisibility(View.VISIBLE);
			fragment.talkTimer.start();
		}
	}
	
    /**
     * Favorite groups start an interphone with every member SSID except the owner's. For example,
     * hotspots A, B, C with owner B give A and C. Other groups join by group name.
     */
    private void startInterphone() {
		if (chatInfo.favorite) {
			if (Analytics.isChatEnabled()) {
				List hotspots = chatInfo.hotspots;
				ArrayList<String> ssids = new ArrayList<String>();
				for (int i = 0; i < hotspots.size(); i++) {
					String ssid = ((WifiHotspot) hotspots.get(i)).ssid;
					if (!ssid.equals(chatInfo.owner.ssid)) {
						ssids.add(ssid);
					}
				}
				ChatManager.getInstance().getDevice().startInterphone(ssids.toArray(new String[0]),
						ChatConfig.INTERPHONE_OPTION);
			}
		} else {
			// Failures of joinInterphone are logged and swallowed, and the fragment carries on.
			try {
				if (Analytics.isChatEnabled()) {
					ChatManager.getInstance().getDevice().joinInterphone(
							chatInfo.groupName);
				}
			} catch (Exception e1) {
				Log.e("ChatFragment",
						"getDevice().joinInterphone Exception");
			}
		}
	}
    
	private void registerReceivers() {
		// The interphone receiver gets the three chat intents plus the system-dialog close
		// broadcast. The headset receiver gets every action HeadsetStateBroadcastReceiver lists
		// and reports through the shared handler.
		IntentFilter interphoneFilter = new IntentFilter();
		interphoneFilter.addAction("com.zensavan.chat.INTENT_INTERPHONE_DISMISS");
		interphoneFilter.addAction("com.zensavan.chat.INTENT_KICKEDOFF");
		interphoneFilter
				.addAction("com.zensavan.chat.INTENT_INVALIDPROXY");
		interphoneFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		interphoneReceiver = new InterphoneReceiver(this);
		// Both receivers are unregistered in onDestroy, which relies on this method having run in
		// onCreate.
		getActivity().registerReceiver(interphoneReceiver, interphoneFilter);
		IntentFilter headsetFilter = new IntentFilter();
		for (int i = 0; i < HeadsetStateBroadcastReceiver.actions.length; i++) {
			headsetFilter.addAction(HeadsetStateBroadcastReceiver.actions[i]);
		}
		headsetReceiver = new HeadsetStateBroadcastReceiver(handler);
		getActivity().registerReceiver(headsetReceiver, headsetFilter);
	}
	
	/**
	 * Used after an open or join failure. It leaves the interphone and returns to the search
	 * screen, if the chat is still open, without a server round trip.
	 */
	private void showSearchFragment() {
		if (Analytics.isChatEnabled()) {
			ChatManager.getInstance().getDevice().exitInterphone();
		}
		if (getActivity() != null) {
			((MiniChatActivity)getActivity()).showFragment(new InterphoneFragment());
		}
		// This overwrites the OPEN_FAIL or JOIN_FAIL that onFailure has just set.
		state = ChatState.BACK_TO_SEARCH_SUCCESS;
	}

	static void showDismissNotice(MiniChatFragment fragment) {
		// The dialog appears only while the fragment is active; otherwise the notice is dropped.
		if (fragment.isActive) {
			new AlertDialogBuilder(fragment.getActivity()).setTitle(R.string.hint)
					.setMessage(StringUtils.getString(R.string.interphone_dismiss))
					.setPositiveButton(StringUtils.getString(R.string.ok), new DismissNoticeListener(fragment)).create().show();
		}
	}

	// Leaves the interphone and asks the server to go back to search, without switching screens
	static void leaveRoomQuietly(MiniChatFragment fragment) {
		if (fragment.state != ChatState.NONE && Analytics.isChatEnabled()) {
			ChatManager.getInstance().getDevice().exitInterphone();
		}
		// Once backPending is set by any leave path, no second request goes out. Without an owner
		// or group id, the flag is set but nothing is sent.
		if (!fragment.backPending) {
			if (fragment.chatInfo != null && fragment.chatInfo.owner != null && fragment.chatInfo.groupId != null) {
				fragment.backPending = true;
				BackToSearchParam param = new BackToSearchParam();
				param.hotspotId = fragment.chatInfo.owner.hotspotId;
				param.groupId = fragment.chatInfo.groupId;
				// state is left unchanged here, so onSuccess takes no action on the reply.
				RequestSender.send(new BackToSearchRequest(param), fragment);
			} else {
				fragment.backPending = true;
			}
		}
	}

	static void showKickedOffNotice(MiniChatFragment fragment) {
		if (fragment.isActive) {
			new AlertDialogBuilder(fragment.getActivity()).setTitle(R.string.hint)
					.setMessage(StringUtils.getString(R.string.error_login_already))
					.setPositiveButton(StringUtils.getString(R.string.ok), new KickedOffNoticeListener(fragment)).create().show();
		}
	}

	static void showInvalidProxyNotice(MiniChatFragment fragment) {
		if (fragment.isActive) {
			new AlertDialogBuilder(fragment.getActivity()).setTitle(R.string.hint)
					.setMessage(StringUtils.getString(R.string.error_invalid_proxy))
					.setPositiveButton(StringUtils.getString(R.string.ok), new InvalidProxyNoticeListener(fragment)).create().show();
		}
	}

	static void leaveRoom(MiniChatFragment fragment) {
		// Unlike the other leave paths, this posts the leave request with no callback and switches
		// to the search screen at once.
		if (fragment.isActive) {
			LeaveRoomParam param = new LeaveRoomParam();
			param.groupId = fragment.chatInfo.groupId;
			param.type = 1;
			RequestSender.post(new LeaveRoomRequest(param));
			((MiniChatActivity) fragment.getActivity()).showFragment(new InterphoneFragment());
		}
	}
	
	
	@Override
	public final void onRequestStart() {
	}
	
	@Override
	public final void onSuccess(Request request, Response response) {
		// A room reply carries the server's group id and hotspot id. Storing them in chatInfo
		// gives later back-to-search requests their parameters, and chatInfo.owner must be
		// non-null here.
		if (response instanceof RoomResponse) {
			chatInfo.groupId = ((RoomResponse) response).groupId;
			chatInfo.owner.hotspotId = ((RoomResponse) response).hotspotId;
		}
		if (request instanceof OpenRoomRequest) {
			// The talk button stays disabled from onCreateView until an open or join succeeds.
			talkButton.setEnabled(true);
			ToastHelper.showText("成功加入微聊吧");
			state = ChatState.OPEN_SUCCESS;
		} else if (request instanceof JoinRoomRequest) {
			talkButton.setEnabled(true);
			ToastHelper.showText("成功加入微聊吧");
			state = ChatState.JOIN_SUCCESS;
		} else if (request instanceof BackToSearchRequest) {
			// Acts only if backToSearch started this request and the chat is still open. A reply to
			// leaveRoomQuietly finds state unchanged and is ignored.
			if (state == ChatState.START_BACK_TO_SEARCH && getActivity() != null) {
				((MiniChatActivity)getActivity()).showFragment(new InterphoneFragment());
				state = ChatState.BACK_TO_SEARCH_SUCCESS;
			}
		}
	}

	/**
	 * MiniChatActivity calls this for the back key, which takes the same path as the back button
	 * in onClick.
	 */
	public final void onBackPressed() {
		backToSearch();
	}
	
	@Override
	public final void onFailure(Request request, Response response) {
		if (request instanceof OpenRoomRequest) {
			ToastHelper.showText("加入微聊吧失败");
			state = ChatState.OPEN_FAIL;
			showSearchFragment();
		} else if (request instanceof JoinRoomRequest) {
			ToastHelper.showText("加入微聊吧失败");
			state = ChatState.JOIN_FAIL;
			showSearchFragment();
		} else if (request instanceof BackToSearchRequest) {
			// Only a failure of a request that backToSearch started changes state.
			// BACK_TO_SEARCH_FAIL is not among backToSearch's blocking states, so the user can try
			// again.
			if (state == ChatState.START_BACK_TO_SEARCH) {
        		state = ChatState.BACK_TO_SEARCH_FAIL;
        	}
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
            case R.id.button_pick_back:
                backToSearch();
                break;

            default:
                break;
        }
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		memberMap = new HashMap();
		// For member index i, the icon and bubble ids come from MemberResources by that index, so
		// member order decides which slot each member takes. A repeated SSID overwrites the
		// earlier entry.
		List hotspots = chatInfo.hotspots;
		for (int i = 0; i < hotspots.size(); i++) {
			WifiHotspot hotspot = (WifiHotspot) hotspots.get(i);
			HashMap member = new HashMap();
			member.put(KEY_MEMBER, hotspot);
			member.put(KEY_IV_MEMBER_ID, MemberResources.memberIconId(i));
			member.put(KEY_IV_BUBBLE_ID, MemberResources.bubbleId(i));
			memberMap.put(hotspot.ssid, member);
		}
		powerManager = (PowerManager) getActivity().getSystemService(
				Context.POWER_SERVICE);
		// Turns the screen on and keeps it on while the talk button is held. It is acquired on
		// press and released on lift or cancel.
		wakeLock = powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				, "ChatFragment");
		// Volume keys adjust the music stream while this activity is shown.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		registerReceivers();
		// The handler is given to ChatManager before the interphone starts, so ChatManager already
		// has it when the session begins.
		if (Analytics.isChatEnabled()) {
			ChatManager.getInstance().setHandler(handler);//绑定处理
			startInterphone();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mini_chat, container, false);
		rootView.findViewById(R.id.button_pick_back).setOnClickListener(this);
		// Every mapped member's icon is made visible. The owner's SSID gets the owner drawable,
		// and each other member gets a drawable looked up by its hotspot's security value in
		// MemberResources.securityIcons.
		for (String s : (Set<String>) memberMap.keySet()) {
    		WifiHotspot hotspot = (WifiHotspot) ((HashMap) memberMap.get(s)).get(KEY_MEMBER);
    		int ivId = (Integer) ((HashMap) memberMap.get(s)).get(KEY_IV_MEMBER_ID);
    		ImageView iconView = (ImageView) rootView.findViewById(ivId);
    		if (s.equals(chatInfo.owner.ssid)) {
    			iconView.setImageDrawable(getResources().getDrawable(R.drawable.chat_member_owner));
    			iconView.setVisibility(View.VISIBLE);
    		} else {
    			iconView.setImageDrawable(getResources().getDrawable(MemberResources.securityIcons.get(hotspot.security).intValue()));
    			iconView.setVisibility(View.VISIBLE);
    		}
    	}
		talkButton = (Button) rootView.findViewById(R.id.talk);
		talkButton.setEnabled(false);
		talkButton.setOnTouchListener(this);
		talkTimer = (Chronometer) rootView.findViewById(R.id.talk_timer);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered. Dropping the handler makes later onTouch calls skip
		// posting messages.
		getActivity().unregisterReceiver(interphoneReceiver);
		interphoneReceiver = null;
		getActivity().unregisterReceiver(headsetReceiver);
		headsetReceiver = null;
		interphoneReceiver = null;
		if (handler != null) {
			handler = null;
		}
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
				// The keyguard is disabled only if the device is locked, and re-enabled on lift or cancel.
				if (keyguardManager.inKeyguardRestrictedInputMode()) {
					keyguardLock = keyguardManager.newKeyguardLock("ChatFragment");
					keyguardLock.disableKeyguard();
				}
				wakeLock.acquire();
				if (handler != null) {
					// Message 8270 is sent at once on every press, before the delayed one.
					Message speakerMessage = handler
							.obtainMessage(8270);
					handler.sendMessage(speakerMessage);
				}
				talking = true;
				downTime = motionEvent.getDownTime();
				talkButton.setBackgroundResource(R.drawable.chat_talk_button);
				if (handler != null) {
					Message talkMessage = handler
							.obtainMessage(8268);
					// Removed on lift or cancel, so a press shorter than 500 ms never delivers this message.
					handler.sendMessageDelayed(talkMessage, 500L);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Undoes the keyguard disable made by the press.
				if (keyguardLock != null) {
					keyguardLock.reenableKeyguard();
				}
				if (wakeLock != null) {
					try {
						// A release without a matching acquire throws. The exception is caught and
						// printed so the lift still finishes.
						wakeLock.release();
					} catch (Exception e) {
						System.out.println("mWakeLock may already release");
					}
				}
				talking = false;
				if (handler != null) {
					// Removing the pending delayed message cancels it for a press shorter than 500
					// ms.
					handler.removeMessages(8268);
				}
				talkButton.setBackgroundResource(R.drawable.chat_talk_button);
				// Example: a press down at 10,000 ms and up at 10,300 gives 300, below 500, so the
				// mic is not released. Up at 10,800 gives 800, so releaseMic runs for the group
				// and downTime resets to 0.
				long duration = motionEvent.getEventTime() - downTime;
				if (duration >= 500L) {
					if (Analytics.isChatEnabled()) {
						ChatManager.getInstance().getDevice().releaseMic(chatInfo.groupName);
					}
					downTime = 0L;
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
	
}
