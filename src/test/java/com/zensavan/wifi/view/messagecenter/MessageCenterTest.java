/*
 * Checks the message center against the message table. Before each test the table is emptied, four
 * rows are inserted and the static message list in MessageCenterActivity is loaded from
 * MessageDao. The rows give two unread messages in wifi group 7 and one read in group 9, both
 * category 1, plus one unread user message in group 3, category 2, so three are unread in all.
 * Counts are read from the static getters, the home and tab badges, and straight from the database
 * after a thread is opened.
 */
package com.zensavan.wifi.view.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.AppLauncher;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.data.db.DatabaseHelper;
import com.zensavan.wifi.data.db.dao.MessageDao;
import com.zensavan.wifi.data.db.entity.MessageRecord;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * Inserts one row through the writable database, bypassing MessageDao; read is 0 or 1, and
     * time orders messages within a group.
     */
    private static void store(int category, int groupId, String name, String content, long time, int read) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("group_id", groupId);
        values.put("name", name);
        values.put("content", content);
        values.put("time", time);
        values.put("read", read);
        DatabaseHelper.getInstance().getWritableDatabase().insert("message", null, values);
    }

    @After
    public void closeScreens() {
        AppLauncher.closeAll();
    }

    @Before
    public void storeMessages() {
        // Emptying the table first limits every count to the four rows below.
        DatabaseHelper.getInstance().getWritableDatabase().delete("message", null, null);
        store(1, 7, "咖啡店", "今晚八点关店", 3000, 0);
        store(1, 7, "咖啡店", "新品上市", 2000, 0);
        store(1, 9, "图书馆", "闭馆通知", 1000, 1);
        store(2, 3, "小王", "你好", 4000, 0);
        // what LoadMessagesTask does when HomeActivity starts (see the first test)
        MessageCenterActivity.setMessages(new MessageDao().findAll());
    }

    @Test
    public void homeLoadsTheStoredMessagesAndShowsTheUnreadCount() throws Exception {
        // With the static list emptied, the badge can only reach 3 if the home screen's start-up
        // reloads it from the database.
        MessageCenterActivity.setMessages(new java.util.ArrayList<MessageRecord>());
        TestServer.get();
        // With no token or password the app starts without a session, as a guest.
        AppContext.getInstance().token = null;
        AppContext.getInstance().password = null;
        android.app.Activity shown = AppLauncher.launch();
        for (int i = 0; i < 20 && !(shown instanceof HomeActivity); i++) { // the start may outlast one quiet spell
            if (shown instanceof com.zensavan.wifi.view.firstinstall.FirstInstallActivity) {
                ((android.support.v4.view.ViewPager) shown.findViewById(R.id.firstinstall_guide_views)).setCurrentItem(3);
                ShadowLooper.idleMainLooper();
                shown.findViewById(R.id.firstinstall_start).performClick();
            }
            shown = AppLauncher.follow();
        }
        HomeActivity home = (HomeActivity) shown;
        final TextView badge = (TextView) home.findViewById(R.id.badge_text_id);
        // 3 is the two unread in group 7 plus the one in group 3; the read message in group 9 does
        // not count.
        Await.until("messages loaded", () -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_body_id).getVisibility());
        assertEquals(2, MessageCenterActivity.getUnreadWifiCountById(7));
        assertEquals(0, MessageCenterActivity.getUnreadWifiCountById(9));
        assertEquals(1, MessageCenterActivity.getUnreadUserCountById(3));

        // the me tab's message icon opens the center for a logged-in user
        Account account = TestServer.get().accounts.add(Await.newPhone(), "pw");
        // The me tab needs a logged-in user, so a fresh account and token are set before it is
        // opened.
        AppContext.getInstance().userId = account.id;
        AppContext.getInstance().token = TestServer.get().accounts.issueToken(account);
        home.findViewById(R.id.bottom_tab_nav_settings_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3", ((TextView) home.findViewById(R.id.tvReadMessageTip)).getText().toString());
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageCenterActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centerShowsTabsAndReadingDropsTheBadge() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView wifiBadge = (TextView) activity.findViewById(R.id.txt_wifi_unread);
        assertEquals("2", wifiBadge.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.txt_user_unread)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.lv_wifi_message);
        // Measuring and laying out at 480 by 800 gives the list a real size before its rows are
        // read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The three category-1 messages make two rows, one per group; row 0 is group 7 showing its
        // newest message, time 3000.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("来自咖啡店的消息", ((TextView) row.findViewById(R.id.txt_alert)).getText().toString());
        assertEquals("今晚八点关店", ((TextView) row.findViewById(R.id.txt_info)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_unread_tip).getVisibility());

        // Opening a group starts its thread with the group id and category and marks the group
        // read: its badge hides, the total falls from 3 to 1, and no unread rows for group 7
        // remain in the database.
        list.performItemClick(row, 0, 0);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("wifi_id", -1));
        assertEquals(1, started.getIntExtra("message_cate", -1));
        assertEquals(View.GONE, wifiBadge.getVisibility());
        assertEquals(Integer.valueOf(1), MessageCenterActivity.getTotalUnreadCount());
        Cursor unread = DatabaseHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM message WHERE group_id = ? AND read = 0", new String[] { "7" });
        unread.moveToFirst();
        assertEquals(0, unread.getInt(0));
        unread.close();

        // the thread itself
        ShowMessageActivity thread = Robolectric.buildActivity(ShowMessageActivity.class, started).setup().get();
        ListView lines = (ListView) thread.findViewById(R.id.lv_messages);
        // The thread lists both messages of group 7.
        assertEquals(2, lines.getAdapter().getCount());
        assertTrue(((String) lines.getAdapter().getItem(0)).contains("今晚八点关店"));

        // the user tab
        activity.findViewById(R.id.nav_tab_mine).performClick();
        // The tab switch is applied on the looper before the user list is read.
        ShadowLooper.idleMainLooper();
        ListView users = (ListView) activity.findViewById(R.id.lv_user_message);
        assertEquals(1, users.getAdapter().getCount());
    }
}
