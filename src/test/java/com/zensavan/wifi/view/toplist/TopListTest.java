package com.zensavan.wifi.view.toplist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TopListTest {
    private final BackendServer server = TestServer.get();

    private Account account(String phone, String nickname, double balance) {
        Account a = server.accounts.byPhone(phone);
        if (a == null) {
            a = server.accounts.add(phone, "pw");
        }
        a.nickname = nickname;
        a.balance = balance;
        return a;
    }

    private TopListActivity open() throws Exception {
        final TopListActivity activity = Robolectric.buildActivity(TopListActivity.class).setup().get();
        for (int i = 0; i < 400 && activity.findViewById(R.id.lv_toplist) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void rankingShowsTopThreeAndMyPlace() throws Exception {
        account("13700000001", "甲", 900000);
        account("13700000002", "乙", 800000);
        account("13700000003", "丙", 700000);
        Account me = account("13700000004", "丁", 600000.25);
        AppContext.getInstance().userId = me.id;
        AppContext.getInstance().token = server.accounts.issueToken(me);

        TopListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_toplist);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_item_tf_icon).getVisibility());
        assertEquals("甲", ((TextView) first.findViewById(R.id.txt_item_tf_name)).getText().toString());
        assertEquals("900000.0 元", ((TextView) first.findViewById(R.id.txt_item_tf_score)).getText().toString());
        View fourth = list.getAdapter().getView(3, null, list);
        assertEquals(View.GONE, fourth.findViewById(R.id.img_item_tf_icon).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.txt_item_tf_rank)).getText().toString());
        assertEquals("600000.3 元", ((TextView) fourth.findViewById(R.id.txt_item_tf_score)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.rank_bottom)).getText().toString());
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        account("13700000001", "甲", 900000);
        AppContext.getInstance().userId = null;
        AppContext.getInstance().token = null;
        TopListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_toplist);
        list.getAdapter().getView(0, null, list);
        TextView mine = (TextView) activity.findViewById(R.id.rank_bottom);
        assertEquals("登录后查看", mine.getText().toString());
        mine.performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
