/*
 * Drives the my-shared-Wi-Fi screen end to end against the test backend. Each test seeds two
 * shares for one logged-in account, opens the screen and acts only through clicks, dialogs and
 * toasts. It then checks both the views and the share records the backend holds. Page details load
 * lazily, so setup waits for the first page and the swipe test waits for the second. Edit forms
 * sit on the back of a page and appear through a timed flip, which flip() lets run before fields
 * are read.
 */
package com.zensavan.wifi.view.mysharewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.WifiEndpoints;
import com.zensavan.wifi.view.home.HomeActivity;
import com.zensavan.wifi.view.home.HomeActivityHandler;
import com.zensavan.wifi.view.market.PublishGoodsActivity;
import com.zensavan.wifi.wifi.WifiTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My shared Wi-Fi, one page per share. */
@RunWith(RobolectricTestRunner.class)
public class MyShareWiFiJobTest {
    /**
     * The account both shares belong to; its id keys them on the backend.
     */
    private Account me;
    /**
     * Backend records whose fields are read after each action, to confirm the screen's request
     * reached the server.
     */
    private WifiEndpoints.Share home;
    private WifiEndpoints.Share shop;
    private MyShareWiFiActivity screen;

    @Before
    public void twoShares() throws Exception {
        me = WifiTestKit.login(0);
        home = WifiTestKit.state().addShare(me.id, "Home", "00:00:00:00:00:01", "家里", "x");
        shop = WifiTestKit.state().addShare(me.id, "Shop", "00:00:00:00:00:02", "店里", "y");
        // Gives the static handler a fresh instance before the screen is built, so the screen
        // never finds it null or left over from an earlier test.
        HomeActivity.messageHandler = new HomeActivityHandler(null);
        screen = Robolectric.buildActivity(MyShareWiFiActivity.class).setup().get();
        // Only the visible page loads its details at start, so setup waits for exactly one before
        // any test touches page(0).
        WifiTestKit.waitFor(() -> screen.details.size() == 1);
    }

    private View page(int i) {
        // Index i follows the pager order, which matches the order the shares were added: 0 is
        // home and 1 is shop.
        return screen.pageViews.get(i);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets a page flip (two halves of 500 ms) run. */
    private static void flip() {
        // Three passes of 600 ms give 1800 ms of looper time, more than the two 500 ms halves of
        // one flip.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    @Test
    public void pagesFollowTheSwipe() throws Exception {
        assertEquals("第1个/共2个，左右滑动查看更多", screen.pageIndicator.getText().toString());
        assertEquals("家里", text(page(0), R.id.tv_name));
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_my_shared)).setCurrentItem(1);
        // Swiping to the second page starts that page's own detail load, so the count grows from 1
        // to 2 only after the reply.
        WifiTestKit.waitFor(() -> screen.details.size() == 2);
        assertEquals("第2个/共2个，左右滑动查看更多", screen.pageIndicator.getText().toString());
        assertEquals("店里", text(page(1), R.id.tv_name));
        // The shop share was given no plan, so its period reads as all day.
        assertEquals("全天", text(page(1), R.id.tv_period_set));
    }

    @Test
    public void visibilityStartAndStop() throws Exception {
        // The switch toggles home.state between 1 and 2. While it is 2 the off icon shows and the
        // start button is disabled; a second click brings both back.
        page(0).findViewById(R.id.fl_switch_state).performClick();
        WifiTestKit.waitFor(() -> home.state == 2 && page(0).findViewById(R.id.iv_status_off).getVisibility() == View.VISIBLE);
        assertFalse(page(0).findViewById(R.id.rdb_status_on).isEnabled());
        page(0).findViewById(R.id.fl_switch_state).performClick();
        WifiTestKit.waitFor(() -> home.state == 1 && page(0).findViewById(R.id.rdb_status_on).isEnabled());

        // Stopping is confirmed twice: by the toast and by enabled dropping to 0 on the backend
        // record.
        page(0).findViewById(R.id.rdb_status_off).performClick();
        WifiTestKit.waitFor(() -> "已停止分享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, home.enabled);

        // start sharing: the prompt leads to publishing goods for this Wi-Fi
        page(0).findViewById(R.id.rdb_status_on).performClick();
        WifiTestKit.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The share is already enabled on the backend before the prompt is answered; the prompt
        // only decides what opens next.
        assertEquals(1, home.enabled);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WifiTestKit.waitFor(() -> !prompt.isShowing());
        // The positive button starts the publish screen and leaves this share's id in a static
        // field that the publish screen reads.
        Intent publish = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishGoodsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(Integer.valueOf(home.id), PublishGoodsActivity.activeProductId);
    }

    @Test
    public void editNameAndPassword() throws Exception {
        // Tapping the name row flips the page to its edit form, whose fields exist only once the
        // flip has run.
        page(0).findViewById(R.id.ll_name_ps).performClick();
        flip();
        EditText name = page(0).findViewById(R.id.edt_wifi_name);
        EditText password = page(0).findViewById(R.id.edt_login_password);
        assertEquals("家里", name.getText().toString());
        // Validation runs in order: an empty name is reported first, then the password, whose
        // field starts empty.
        name.setText("");
        page(0).findViewById(R.id.tv_confirm).performClick();
        assertEquals("无线名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("家里5G");
        page(0).findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("newpass1");
        page(0).findViewById(R.id.tv_confirm).performClick();
        // Saving is asynchronous. The success toast marks the reply, and a second flip turns the
        // page back to its summary.
        WifiTestKit.waitFor(() -> screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        flip();
        assertEquals("家里5G", home.name);
        assertEquals("家里5G", text(page(0), R.id.tv_name));
        // The share keeps a password that is non-empty but is not the typed text.
        assertTrue(home.password.length() > 0 && !home.password.equals("newpass1"));
    }

    /** Picks a time in the latest time picker. */
    private static void pick(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the dialog's time, presses OK, then idles the main looper so the pick reaches the
        // page before the next click.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editThePeriod() throws Exception {
        page(0).findViewById(R.id.ll_share_period).performClick();
        flip();
        // Choosing a custom period presets Monday to Friday.
        page(0).findViewById(R.id.rdb_custome_period).performClick();
        assertEquals("一二三四五", text(page(0), R.id.tv_execute_day));
        page(0).findViewById(R.id.st_record_period_start).performClick();
        pick(8, 0);
        page(0).findViewById(R.id.st_record_period_end).performClick();
        pick(8, 30);
        page(0).findViewById(R.id.tv_period_confirm).performClick();
        // An 08:00 to 08:30 window is refused with the period error, while 08:00 to 18:00 below
        // passes.
        assertEquals(screen.getString(R.string.modify_divid_period_error), ShadowToast.getTextOfLatestToast());

        // no day: the days dialog, every day unticked
        page(0).findViewById(R.id.st_record_period_end).performClick();
        pick(18, 0);
        page(0).findViewById(R.id.st_execute_day).performClick();
        AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = days.getListView();
        for (int i = 0; i < 5; i++) {
            // Each click toggles one day. Items 0 to 4 are the five preset days, so after the loop
            // no day is ticked.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK with no day ticked shows the empty-week toast, and confirming the period
        // after that is refused too.
        assertEquals(screen.getString(R.string.share_period_week_is_empty), ShadowToast.getTextOfLatestToast());
        page(0).findViewById(R.id.tv_period_confirm).performClick();
        assertEquals(screen.getString(R.string.must_share_a_day), ShadowToast.getTextOfLatestToast());

        // Monday, Wednesday, Friday from 08:00 to 18:00 (with no day ticked, Monday to Friday come preset)
        page(0).findViewById(R.id.st_execute_day).performClick();
        days = ShadowAlertDialog.getLatestAlertDialog();
        list = days.getListView();
        // i takes the values 1 and 3. That unticks the second and fourth preset days and leaves
        // the first, third and fifth.
        for (int i = 1; i < 5; i += 2) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一三五", text(page(0), R.id.tv_execute_day));
        page(0).findViewById(R.id.tv_period_confirm).performClick();
        // A share type of 2 on the backend shows the custom period reached the server.
        WifiTestKit.waitFor(() -> home.shareType == 2);
        WifiTestKit.waitFor(() -> { // the reply flips the page back
            flip();
            return page(0).findViewById(R.id.tv_period_set) != null;
        });
        assertEquals("08:00", home.plans.get(0).get("startTime"));
        assertEquals("18:00", home.plans.get(0).get("endTime"));
        // The plan stores the ticked days as the numbers 1, 3 and 5, which the page shows as 一三五.
        assertEquals("1,3,5", home.plans.get(0).get("weekDays"));
        assertEquals("08:00-18:00", text(page(0), R.id.tv_period_set));
    }

    @Test
    public void whoUsedMyWifi() throws Exception {
        // Twelve accesses, one minute apart. Even ones end an hour after they start; odd ones have
        // no end.
        for (int i = 0; i < 12; i++) {
            WifiEndpoints.Access use = new WifiEndpoints.Access();
            use.phone = String.format("1380000%04d", i);
            use.start = 1700000000000L + i * 60000L;
            use.end = i % 2 == 0 ? use.start + 3600000L : null;
            home.accesses.add(use);
        }
        page(0).findViewById(R.id.ll_wifi_visit).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page passes the share's id as the wifiId extra, which the access screen uses to load
        // this share's list.
        assertEquals(home.id, intent.getIntExtra("wifiId", 0));
        ActivityController<WifiAccessActivity> controller = Robolectric.buildActivity(WifiAccessActivity.class, intent).setup();
        WifiAccessActivity access = controller.get();
        final ShareListFragment list = (ShareListFragment) access.getSupportFragmentManager().findFragmentById(R.id.content);
        // The first load stops at 10 of the 12 records.
        WifiTestKit.waitFor(() -> list.items.size() == 10);
        View row = list.adapter.getView(0, null, list.listView);
        // Row 0 is the latest access: i = 11, phone 13800000011, shown with its middle four digits
        // masked. Since 11 is odd it has no end, so the end label is left bare.
        assertEquals("用户：138****0011", text(row, R.id.tv_distributor_phone_number));
        assertTrue(text(row, R.id.tv_created).startsWith("开始时间：20"));
        assertEquals("结束时间：", text(row, R.id.tv_expired));

        // load more at the list's end, then pull to refresh
        list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null, list.listView).performClick();
        // Clicking the last row of the list view's own adapter, past the loaded items, fetches the
        // remaining 2.
        WifiTestKit.waitFor(() -> list.items.size() == 12);
        // A refresh discards the extra page and loads the first 10 again.
        list.onRefresh();
        WifiTestKit.waitFor(() -> list.items.size() == 10);

        // the phone turned: the screen and its list are rebuilt, still of this share
        controller.recreate();
        // The fragment is looked up again on the recreated activity, since the earlier one belongs
        // to the destroyed screen.
        final ShareListFragment again = (ShareListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        WifiTestKit.waitFor(() -> again.items.size() == 10);
        assertEquals("用户：138****0011", text(again.adapter.getView(0, null, again.listView), R.id.tv_distributor_phone_number));
    }
}
