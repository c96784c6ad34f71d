/*
 * Checks the account screen against the test server: the balance, the income chart, a
 * notification, and the buttons that open the cash, recharge and top-list screens. Earnings and an
 * unpaid order are added to the server state first, and then the screen is built and polled until
 * the data that arrives off the main thread is shown.
 */
package com.zensavan.wifi.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.server.WifiEndpoints;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.toplist.TopListActivity;
import com.zensavan.wifi.wifi.WifiTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The account's balance, open pay order, income chart and its entries. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    @Test
    public void showsBalanceChartAndOrder() throws Exception {
        Account me = WifiTestKit.login(10);
        WifiEndpoints.State state = WifiTestKit.state();
        long now = System.currentTimeMillis();
        // Two earnings, 150 a day ago and 84 now, add up to 234; the chart's latest running total,
        // 2.34, is that sum in yuan.
        state.earn(me, 150, now - 86400000L);
        state.earn(me, 84, now);
        WifiProfile profile = new WifiProfile();
        profile.title = "Wi-Fi分享";
        profile.url = WifiTestKit.server().baseUrl();
        AppContext.getInstance().profile = profile;
        // Added before the screen is built, so its first requests already see the order.
        addOpenOrder(me);

        final AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        final TextView amount = screen.findViewById(R.id.textAmount);
        // All four conditions must hold at the same moment: the amount, a chart view, its values,
        // and at least one posted notification.
        WifiTestKit.waitFor(() -> "12.34".equals(amount.getText().toString()) && screen.findViewById(R.id.chart) != null
                && ((MyChartView) screen.findViewById(R.id.chart)).values != null
                && !Shadows.shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        MyChartView chart = screen.findViewById(R.id.chart);
        // the running total in yuan, by "MM.dd"
        assertEquals(7, chart.values.size());
        assertTrue(chart.values.containsValue(Double.valueOf(2.34)));

        screen.findViewById(R.id.account_to_cash).performClick();
        // Started activities are read from the application's shadow queue.
        Intent cash = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), cash.getComponent().getClassName());
        // The shown 12.34 is passed to the cash screen as 1234, the amount times 100.
        assertEquals(1234, cash.getIntExtra("balance", -1));
        screen.findViewById(R.id.account_to_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.account_to_top_list).performClick();
        Intent top = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(top);
        assertEquals(TopListActivity.class.getName(), top.getComponent().getClassName());
    }

    /** An order the user created and has not paid, as the recharge screen leaves it. */
    private static void addOpenOrder(Account me) throws Exception {
        com.zensavan.wifi.net.api.model.pay.PayOrder order = new com.zensavan.wifi.net.api.model.pay.PayOrder();
        order.amount = 1000;
        order.userId = me.id;
        // Sent straight from the test thread with an amount of 1000; code 0 is taken as success.
        com.zensavan.wifi.net.api.model.Response reply = new com.zensavan.wifi.net.api.request.pay.PayRequest(order).execute();
        assertEquals(0, reply.code);
    }
}
