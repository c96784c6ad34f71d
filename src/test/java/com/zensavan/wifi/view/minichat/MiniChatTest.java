/*
 * Drives the Wi-Fi chat room flow of MiniChatActivity against the test server's chat endpoints.
 * setUp gives each test a fresh account in AppContext and fakes a connection to a network named
 * after it, plus one scanned network, Cafe. The activity opens on InterphoneFragment; enter clicks
 * its open or join button and swaps in MiniChatFragment, whose state, talk button and member views
 * change only after server replies, so they are awaited with Await.until. Broadcasts with the chat
 * intent actions drive the proxy and dismiss notices, and the interphone field on the VoipHelper
 * device, read by reflection, tells whether the interphone is still running.
 */
package com.zensavan.wifi.view.minichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.hisun.phone.core.voice.Device;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.net.api.bean.login.ChatAccount;
import com.zensavan.wifi.net.api.bean.login.ChatConfig;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.ChatEndpoints;
import com.zensavan.wifi.view.common.AppContext;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Open or join the Wi-Fi group's room, talk, leave or go back to search. */
@RunWith(RobolectricTestRunner.class)
public class MiniChatTest {
    /**
     * Rooms on this server are looked up by SSID in byName.
     */
    private final BackendServer server = TestServer.get();
    private String ssid;
    private Account me;

    @Before
    public void setUp() {
        me = server.accounts.add(Await.newPhone(), "pw");
        AppContext session = AppContext.getInstance();
        session.userId = me.id;
        session.chatConfig = new ChatConfig();
        session.chatAccount = new ChatAccount();
        // Built from the new account's id so each test gets its own room name on the server.
        ssid = "Home-" + me.id;
        // The connected network reports this SSID and a fixed BSSID; an opened room is held under
        // this name.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        // One scanned network besides the connected one; an opened room lists the connected SSID
        // first and Cafe second as its members.
        ScanResult other = new ScanResult();
        other.SSID = "Cafe";
        other.BSSID = "00:11:22:33:44:66";
        other.capabilities = "[WEP]";
        shadowOf(wifi).setScanResults(Arrays.asList(other));
    }

    private static Fragment shown(MiniChatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Clicks a button on the fragment now in the container and runs pending transactions at once
     * so the replacement is in place; any fragment other than MiniChatFragment makes the cast
     * fail.
     */
    private MiniChatFragment enter(MiniChatActivity activity, int button) throws Exception {
        shown(activity).getView().findViewById(button).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (MiniChatFragment) shown(activity);
    }

    /** The interphone that the SDK stand-in runs, null when none. */
    private static Object interphone() throws Exception {
        // The field is private on Device, so setAccessible is needed before reading it from the
        // helper's device instance.
        java.lang.reflect.Field field = Device.class.getDeclaredField("interphone");
        field.setAccessible(true);
        return field.get(VoipHelper.getInstance().getDevice());
    }

    @Test
    public void openingAndJoiningTheRoomEnablesTalk() throws Exception {
        MiniChatActivity owner = Robolectric.buildActivity(MiniChatActivity.class).setup().get();
        assertTrue(shown(owner) instanceof InterphoneFragment);
        MiniChatFragment room = enter(owner, R.id.search_open);
        Button talk = room.getView().findViewById(R.id.talk);
        // Talk stays disabled until the server has answered the open.
        assertFalse(talk.isEnabled());
        Await.until("room open", talk::isEnabled);
        assertEquals("成功加入微聊吧", ShadowToast.getTextOfLatestToast());
        assertEquals(ChatState.OPEN_SUCCESS, room.state);
        // Two member icons are shown for the room's two members.
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.member_icon_0).getVisibility());
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.member_icon_1).getVisibility());
        ChatEndpoints.Room held = ChatEndpoints.rooms(server).byName.get(ssid);
        assertEquals(Arrays.asList(ssid, "Cafe"), held.members);

        // someone else on the same Wi-Fi joins it
        Account other = server.accounts.add(Await.newPhone(), "pw");
        // Only the session user changes; the faked Wi-Fi from setUp stays, so the guest sees the
        // same SSID and joins the room just opened.
        AppContext.getInstance().userId = other.id;
        MiniChatActivity guest = Robolectric.buildActivity(MiniChatActivity.class).setup().get();
        MiniChatFragment joined = enter(guest, R.id.search_join);
        Await.until("room joined", () -> joined.state == ChatState.JOIN_SUCCESS);
        // The room now holds two users, and the joined fragment reports the same group id.
        assertEquals(2, held.users.size());
        assertEquals(held.groupId, joined.chatInfo.groupId);
    }

    @Test
    public void joiningARoomThatIsNotOpenGoesBackToSearch() throws Exception {
        MiniChatActivity activity = Robolectric.buildActivity(MiniChatActivity.class).setup().get();
        // No room is open for this SSID, so the join fails and the activity returns to the search
        // fragment with a failure toast.
        enter(activity, R.id.search_join);
        Await.until("back to search", () -> shown(activity) instanceof InterphoneFragment);
        assertEquals("加入微聊吧失败", ShadowToast.getTextOfLatestToast());
        // the home key closes the mini chat
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling delivers the broadcast before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // the chat closed before the server answers a join: the failure finds no screen to switch
        ActivityController<MiniChatActivity> closed = Robolectric.buildActivity(MiniChatActivity.class).setup();
        // The activity is finished and destroyed while the join request is still pending.
        enter(closed.get(), R.id.search_join);
        closed.get().finish();
        closed.pause().stop().destroy();
        // Only a growing toast count is awaited, so the late failure must still toast and must not
        // throw once the screen is gone.
        int toasts = ShadowToast.shownToastCount();
        Await.until("failure arrived", () -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void pressToTalkShowsTheSpeakerUntilReleased() throws Exception {
        MiniChatActivity activity = Robolectric.buildActivity(MiniChatActivity.class).setup().get();
        MiniChatFragment room = enter(activity, R.id.search_open);
        Button talk = room.getView().findViewById(R.id.talk);
        Await.until("room open", talk::isEnabled);
        View bubble = room.getView().findViewById(R.id.member_bubble_0);
        // Down and up share one down time; the 600 ms of looper time between them lets the press
        // take hold, shown by the speaker bubble and the timer.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.talk_timer).getVisibility());
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, bubble.getVisibility());
        assertNull(room.currentSpeakerId);

        // on a locked phone, a press whose touch is cancelled lets the screen, the keyguard and the mic go
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Restricted input mode makes the keyguard report the phone as locked for the second
        // press.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // A cancel instead of an up must still end the press: the wake lock is released, the
        // keyguard is enabled again and the bubble hides.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    @Test
    public void backOnTheRecreatedSearchScreenLeavesTheInterphone() throws Exception {
        ActivityController<MiniChatActivity> controller = Robolectric.buildActivity(MiniChatActivity.class).setup();
        MiniChatFragment room = enter(controller.get(), R.id.search_open);
        Await.until("room open", () -> room.state == ChatState.OPEN_SUCCESS);
        // the bad-proxy notice returns to search with the interphone still on
        controller.get().sendBroadcast(new Intent("com.zensavan.chat.INTENT_INVALIDPROXY"));
        ShadowLooper.idleMainLooper();
        // Confirming the proxy dialog returns to search but leaves the interphone set.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(interphone());
        // The recreated activity starts on the search fragment; a full back press there finishes
        // it and clears the interphone.
        MiniChatActivity activity = controller.recreate().get();
        assertTrue(shown(activity) instanceof InterphoneFragment);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(interphone());
    }

    @Test
    public void backToSearchAndAClosedRoomLeaveItOnTheServer() throws Exception {
        MiniChatActivity activity = Robolectric.buildActivity(MiniChatActivity.class).setup().get();
        MiniChatFragment room = enter(activity, R.id.search_open);
        Await.until("room open", () -> room.state == ChatState.OPEN_SUCCESS);
        // The room's back button leaves it, and the server then drops the room for this SSID.
        room.getView().findViewById(R.id.button_pick_back).performClick();
        Await.until("back to search", () -> shown(activity) instanceof InterphoneFragment);
        assertNull(ChatEndpoints.rooms(server).byName.get(ssid));

        // the room is closed by its owner: the notice, then the room is left
        MiniChatFragment again = enter(activity, R.id.search_open);
        Await.until("room open", () -> again.state == ChatState.OPEN_SUCCESS);
        // The dismiss notice shows a dialog; confirming it returns to search, and the leave
        // request follows, so the room's removal is awaited.
        activity.sendBroadcast(new Intent("com.zensavan.chat.INTENT_INTERPHONE_DISMISS"));
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof InterphoneFragment);
        Await.until("room left", () -> ChatEndpoints.rooms(server).byName.get(ssid) == null);

        // on the search screen a closed interphone is told, and back closes the chat
        activity.sendBroadcast(new Intent("com.zensavan.chat.INTENT_INTERPHONE_DISMISS"));
        // On the search screen a dismiss notice only toasts.
        ShadowLooper.idleMainLooper();
        assertEquals("微聊吧已解散", ShadowToast.getTextOfLatestToast());
        // onKeyDown is called directly with a null event, and back still finishes the activity.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
