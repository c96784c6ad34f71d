/*
 * Checks the income ranking against the test backend. Accounts are created with given incomes, the
 * signed-in user is set in the app context, and the ranking screen is opened and read row by row.
 * Incomes are kept in fen and shown in yuan with one decimal. The top three rows show an icon
 * instead of a rank number, and a bar below shows the user's own rank or, for a guest, a login
 * prompt.
 */
package com.zensavan.wifi.view.toplist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.Await;
import com.zensavan.wifi.TestServer;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.BackendServer;
import com.zensavan.wifi.server.WifiEndpoints;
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
    /**
     * One backend serves both tests; accounts added to it are what the screen ranks.
     */
    private final BackendServer server = TestServer.get();

    /** A new account with the given share income (in fen). */
    private Account account(String nickname, int income) {
        // Each account gets a new phone number, and its income is booked as earned now.
        Account a = server.accounts.add(Await.newPhone(), "pw");
        a.nickname = nickname;
        WifiEndpoints.state(server).earn(a, income, System.currentTimeMillis());
        return a;
    }

    private TopListActivity open() throws Exception {
        final TopListActivity activity = Robolectric.buildActivity(TopListActivity.class).setup().get();
        // The list view appears only once the ranking has loaded.
        Await.until("ranking shown", () -> activity.findViewById(R.id.lv_toplist) != null);
        return activity;
    }

    @Test
    public void rankingByIncomeShowsTopThreeAndMyPlace() throws Exception {
        account("甲", 90000000);
        account("乙", 80000000);
        account("丙", 70000000);
        // 60000025 fen is 600000.25 yuan, which the row shows rounded to 600000.3.
        Account me = account("丁", 60000025);
        server.accounts.add(Await.newPhone(), "pw").balance = 9000000; // a balance without income ranks nowhere near
        AppContext.getInstance().userId = me.id;
        // Signs in as 丁 by giving the app context its id and a token the backend issued.
        AppContext.getInstance().token = server.accounts.issueToken(me);

        TopListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_toplist);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_item_tf_icon).getVisibility());
        assertEquals("甲", ((TextView) first.findViewById(R.id.txt_item_tf_name)).getText().toString());
        // 90000000 fen divided by 100 gives 900000.0 yuan.
        assertEquals("900000.0 元", ((TextView) first.findViewById(R.id.txt_item_tf_score)).getText().toString());
        View fourth = list.getAdapter().getView(3, null, list);
        // From the fourth row on, the icon is hidden and the rank is written as a number.
        assertEquals(View.GONE, fourth.findViewById(R.id.img_item_tf_icon).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.txt_item_tf_rank)).getText().toString());
        assertEquals("600000.3 元", ((TextView) fourth.findViewById(R.id.txt_item_tf_score)).getText().toString());
        TextView mine = (TextView) activity.findViewById(R.id.rank_bottom);
        // The bar shows the user's own rank, which matches the fourth row.
        assertEquals("4", mine.getText().toString());
        // Idling lets layout run; a width wider than the padding shows the rank text has room to
        // be drawn.
        ShadowLooper.idleMainLooper();
        assertTrue("own rank laid out", mine.getWidth() > mine.getPaddingLeft() + mine.getPaddingRight());
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        // Adds one account with zero income, so there is a row 0 to bind.
        account("戊", 0);
        // Clearing the id and the token makes the screen treat the user as a guest.
        AppContext.getInstance().userId = null;
        AppContext.getInstance().token = null;
        TopListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_toplist);
        list.getAdapter().getView(0, null, list);
        TextView mine = (TextView) activity.findViewById(R.id.rank_bottom);
        assertEquals("登录后查看", mine.getText().toString());
        // For a guest, tapping the bar starts the login screen.
        mine.performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
