/*
 * Robolectric tests that drive the VoIP screens from end to end: the dial pad of
 * ContactListActivity, outgoing audio and video calls, and incoming calls in CallInActivity. logIn
 * adds two fresh accounts to the TestServer backend. It then writes the caller's id and phone into
 * the AppContext singleton, which the screens read for their server lookups. Call progress comes
 * from the Device that VoipHelper holds, which posts its events to the main looper, so the tests
 * move that looper's clock forward by set amounts. Server replies arrive asynchronously, and the
 * tests poll for them with Await.until.
 */
package com.zensavan.wifi.view.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.DeviceListener.Reason;
import com.zensavan.chat.contacts.ContactListActivity;
import com.zensavan.chat.ui.VoipHelper;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.ChatEndpoints;
import com.zensavan.wifi.view.common.AppContext;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Dial, audio call, video call, incoming call. */
@RunWith(RobolectricTestRunner.class)
public class VoipCallTest {
    private final BackendServer server = TestServer.get();
    private Account me;
    private Account friend;

    @Before
    public void logIn() {
        me = server.accounts.add(Await.newPhone(), "pw");
        // The dial test asserts a callTimeLimit of 20 while this balance of 2 is in place, so
        // revisit that expectation when changing the balance.
        me.balance = 2;
        friend = server.accounts.add(Await.newPhone(), "pw");
        // This is set again before every test, which also restores the userId that the dial test
        // overwrites with an unknown one at its end.
        AppContext.getInstance().userId = me.id;
        AppContext.getInstance().phone = me.phone;
    }

    /**
     * Casts without checking: an id that is not a TextView throws ClassCastException, and an id
     * missing from the layout gives a NullPointerException, so the test fails before any assertion
     * runs.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resolves the expected text from the app's resources, so the assertions follow the strings
     * files instead of fixed literals.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void dialTypesLooksUpTheVoipNumberAndCalls() throws Exception {
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class,
                new Intent().putExtra("callMode", 1)).setup().get();
        // Types the friend's number plus one extra 7, which the delete press below must remove.
        // Each char picks its button by c - '0': for example '7' - '0' is 7, the index of
        // R.id.seven_dial. A non-digit in the phone would give an index outside 0..9 and throw.
        for (char c : (friend.phone + "7").toCharArray()) {
            list.findViewById(new int[] { R.id.zero_dial, R.id.first_dial, R.id.second_dial, R.id.third_dial,
                    R.id.four_dial, R.id.five_dial, R.id.six_dial, R.id.seven_dial, R.id.eight_dial,
                    R.id.nine_dial }[c - '0']).performClick();
        }
        list.findViewById(R.id.tv_del).performClick();
        assertEquals(friend.phone, text(list, R.id.tv_show_number));
        // backspace held, then its touch cancelled: no more digits go
        View del = list.findViewById(R.id.tv_del);
        // The down and cancel events share one downTime, and the cancel comes at down + 100 ms on
        // the same point. No ACTION_UP is sent, so only the cancel can stop a held delete.
        long down = SystemClock.uptimeMillis();
        del.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        del.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // Waiting and then idling the main looper lets anything the down event posted run before
        // the shown number is read again.
        Thread.sleep(800);
        ShadowLooper.idleMainLooper();
        assertEquals(friend.phone, text(list, R.id.tv_show_number));

        list.findViewById(R.id.call_button).performClick();
        // The call screen starts only after the server lookup replies. peek, which leaves the
        // intent queued, is polled until the intent appears, and then getNextStartedActivity takes
        // it.
        Await.until("call started", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioCallOutActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(friend.phone, call.getStringExtra("phoneNumber"));
        // voipNo must be what the lookup returned for the friend. getIntExtra defaults to 0, so a
        // missing callTimeLimit fails the next check.
        assertEquals(ChatEndpoints.voipNo(friend), call.getStringExtra("voipNo"));
        assertEquals(20, call.getIntExtra("callTimeLimit", 0));

        // a new dial pad calls no one before a number is typed on it
        ContactListActivity again = Robolectric.buildActivity(ContactListActivity.class,
                new Intent().putExtra("callMode", 1)).setup().get();
        again.findViewById(R.id.call_button).performClick();
        Await.until("number asked for", () -> "请输入号码".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on this screen's own shadow, so the call started from the first screen cannot
        // satisfy it.
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        // not logged in on the server: the lookup's message is shown
        AppContext.getInstance().userId = 999999;
        // Reuses the first screen, which still shows the friend's number; its earlier intent was
        // already taken above, so only the toast is awaited.
        list.findViewById(R.id.call_button).performClick();
        Await.until("failure shown", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void audioCallRingsIsAnsweredTimedAndHungUp() throws Exception {
        AudioCallOutActivity call = Robolectric.buildActivity(AudioCallOutActivity.class, new Intent()
                .putExtra("phoneNumber", friend.phone).putExtra("voipNo", ChatEndpoints.voipNo(friend))).setup().get();
        // Right after setup, Device.makeCall has posted proceeding at once, with alerting due at 1
        // s and answered at 3 s of looper time.
        assertEquals(string(R.string.calling_out), text(call, R.id.call_status));
        // Advancing 3 s runs all three events, so the screen is connected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(call.connected);
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_timer).getVisibility());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.call_status).getVisibility());

        // Mute and loudspeaker are read back from the Device itself, which only records the flags
        // the screen sets on it.
        Device device = VoipHelper.getInstance().getDevice();
        call.findViewById(R.id.mute_btn).performClick();
        call.findViewById(R.id.loudspeaker).performClick();
        assertTrue(device.getMuteStatus());
        assertTrue(device.getLoudsSpeakerStatus());
        // The digit can only be checked on screen, because Device.sendDTMF records nothing.
        call.findViewById(R.id.dialpad_toggle).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.dialpad_layout).getVisibility());
        call.findViewById(R.id.dialpad_5).performClick();
        assertEquals("5", text(call, R.id.call_phone_number));

        // releaseCall posts onCallReleased; the plain idle runs it to show the finish text, and
        // the screen then finishes within the next 3 s of looper time.
        call.findViewById(R.id.hangup_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.voip_calling_finish), text(call, R.id.call_status));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusedAndUnansweredCallsEndWithTheirMessage() throws Exception {
        AudioCallOutActivity call = Robolectric.buildActivity(AudioCallOutActivity.class, new Intent()
                .putExtra("phoneNumber", friend.phone).putExtra("voipNo", ChatEndpoints.voipNo(friend))).setup().get();
        // Device never reports a failed call on its own, so the test calls VoipHelper's listener
        // method directly with the screen's callId. BUSY is shown as refused, and the screen
        // closes after a delay.
        VoipHelper.getInstance().onMakeCallFailed(call.callId, Reason.BUSY);
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.voip_calling_refuse), text(call, R.id.call_status));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());

        // no VoIP number: a phone call, which times out
        AudioCallOutActivity phone = Robolectric.buildActivity(AudioCallOutActivity.class, new Intent()
                .putExtra("phoneNumber", "010-12345678").putExtra("callTimeLimit", 10)).setup().get();
        // A non-null callId proves that a call was placed to the plain number, dash included, with
        // no voipNo extra given.
        assertNotNull(phone.callId);
        VoipHelper.getInstance().onMakeCallFailed(phone.callId, Reason.CALLMISSED);
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.voip_calling_timeout), text(phone, R.id.call_status));

        // declined: told as refused, not redialled to the phone number
        AudioCallOutActivity declined = Robolectric.buildActivity(AudioCallOutActivity.class, new Intent()
                .putExtra("phoneNumber", friend.phone).putExtra("voipNo", ChatEndpoints.voipNo(friend))
                .putExtra("callTimeLimit", 20)).setup().get();
        // Call ids come from a counter as "call-N", so any redial would give the screen a new id.
        // Keeping the old id shows that DECLINED placed no second call.
        String voipCall = declined.callId;
        VoipHelper.getInstance().onMakeCallFailed(voipCall, Reason.DECLINED);
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.voip_calling_refuse), text(declined, R.id.call_status));
        assertEquals(voipCall, declined.callId);
    }

    @Test
    public void videoCallShowsTheAnsweredFrameAndSwitchesCamera() throws Exception {
        VideoCallOutActivity call = Robolectric.buildActivity(VideoCallOutActivity.class, new Intent()
                .putExtra("phoneNumber", friend.phone).putExtra("voipNo", ChatEndpoints.voipNo(friend))).setup().get();
        // After 1 s, alerting has fired but answered has not, so the waiting state still shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(string(R.string.calling_out), text(call, R.id.call_status));
        assertEquals(View.GONE, call.findViewById(R.id.answered_frame).getVisibility());
        // 2 s more reaches the 3 s answer, which swaps the waiting frame for the answered one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, call.findViewById(R.id.answered_frame).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.waiting_status_frame).getVisibility());

        // The toast comes from the app itself, because the Device ignores selectCamera, so only
        // the message can be checked.
        call.findViewById(R.id.switch_camera_btn).performClick();
        assertEquals(string(R.string.camera_switch_front), ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.multi_btn).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.user_icon_avatar).getVisibility());

        // The hang-up id on this screen is hungup_btn, unlike hangup_btn on the audio screen.
        call.findViewById(R.id.hungup_btn).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
    }

    @Test
    public void incomingCallShowsTheCallerAndIsAnsweredOrRefused() throws Exception {
        Device device = VoipHelper.getInstance().getDevice();
        // receiveCall posts onIncomingCall, and after the idle the app has started CallInActivity
        // from the application context. Robolectric does not launch that activity, so the test
        // takes the intent and builds the screen from it.
        device.receiveCall(ChatEndpoints.voipNo(friend), Device.CallType.VOICE);
        ShadowLooper.idleMainLooper();
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallInActivity.class.getName(), ring.getComponent().getClassName());
        CallInActivity screen = Robolectric.buildActivity(CallInActivity.class, ring).setup().get();
        assertEquals(ChatEndpoints.voipNo(friend), text(screen, R.id.call_in_number));
        // Mute stays disabled until the call is answered.
        assertFalse(screen.findViewById(R.id.call_in_mute).isEnabled());

        // acceptCall posts onCallAnswered, and the idle runs it, enabling mute and showing the
        // timer.
        screen.findViewById(R.id.call_in_answer).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isConnected);
        assertTrue(screen.findViewById(R.id.call_in_mute).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_in_timer).getVisibility());
        // Refusing after answering ends the call, and the second idle covers the delayed finish of
        // up to 1 s.
        screen.findViewById(R.id.call_in_refuse).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());

        // a caller the server does not know, refused before answering
        device.receiveCall("99999999", Device.CallType.VOICE);
        ShadowLooper.idleMainLooper();
        CallInActivity second = Robolectric.buildActivity(CallInActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The lookup's toast is awaited first, so the refusal happens after the screen has its
        // reply. rejectCall then releases the call, posting the event that shows the finish text.
        Await.until("caller looked up", () -> "未知来电".equals(ShadowToast.getTextOfLatestToast()));
        second.findViewById(R.id.call_in_refuse).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(string(R.string.voip_calling_finish), text(second, R.id.call_in_status));
        assertTrue(second.isFinishing());
    }
}
