/*
 * Robolectric tests of the withdraw screen (CashActivity) and the recharge screen
 * (RechargeActivity), each starting from a fresh account that WifiTestKit.login creates and logs
 * in. Input checks are read from the latest toast. Server replies arrive on the main looper, which
 * WifiTestKit.waitFor pumps until the screen finishes or a toast or dialog appears. Recharge
 * relies on AliPay.pay answering unpaid unless setPaidForTest(true) was called. That flag is
 * static and is reset after every test.
 */
package com.zensavan.wifi.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.zensavan.wifi.R;
import com.zensavan.wifi.server.Account;
import com.zensavan.wifi.view.account.CashActivity;
import com.zensavan.wifi.view.account.RechargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdraw and recharge. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @After
    public void unpaid() {
        // The flag is static, so leaving it true would make recharges in later tests answer paid.
        AliPay.setPaidForTest(false);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void withdrawWithinTheBalance() throws Exception {
        final Account me = WifiTestKit.login(50);
        // balance(me) counts hundredths of a yuan: login(50) credits 50, and withdrawing 20.29
        // must lower the balance by exactly 2029.
        final int before = WifiTestKit.state().balance(me);
        Intent intent = new Intent().putExtra("balance", before);
        final CashActivity screen = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        TextView amount = screen.findViewById(R.id.amount_hint_text);
        TextView submit = screen.findViewById(R.id.submitButton);

        submit.performClick();
        assertEquals(text(R.string.recharge_mny_prompt1), ShadowToast.getTextOfLatestToast());
        // a lone decimal point is no amount
        amount.setText(".");
        // Resetting means the same prompt1 text must come from a new toast, not the one left by
        // the empty submit.
        ShadowToast.reset();
        submit.performClick();
        assertEquals(text(R.string.recharge_mny_prompt1), ShadowToast.getTextOfLatestToast());
        // 60 is more than the 50 balance, so prompt2 is expected.
        amount.setText("60");
        submit.performClick();
        assertEquals(text(R.string.recharge_mny_prompt2), ShadowToast.getTextOfLatestToast());

        amount.setText("20.29");
        submit.performClick();
        // The submit goes through the server; the balance and the success toast are checked only
        // once the screen finishes.
        WifiTestKit.waitFor(() -> screen.isFinishing());
        assertEquals(before - 2029, WifiTestKit.state().balance(me));
        assertEquals("提现申请已提交，请等待处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeIsNotCreditedUnpaid() throws Exception {
        final Account me = WifiTestKit.login(0);
        final RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView amount = screen.findViewById(R.id.recharge_mny_hint);
        TextView go = screen.findViewById(R.id.action_go);

        go.performClick();
        assertEquals(text(R.string.recharge_mny_prompt3), ShadowToast.getTextOfLatestToast());
        // 5 is refused with prompt4, while the 20 below passes the input checks.
        amount.setText("5");
        go.performClick();
        assertEquals(text(R.string.recharge_mny_prompt4), ShadowToast.getTextOfLatestToast());

        // the stand-in answers unpaid: its failure shows, nothing is credited
        amount.setText("20");
        go.performClick();
        // Either failure text is accepted; the second one is the memo that pay returns with
        // resultStatus 4000.
        WifiTestKit.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())
                || "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // orders holds every user's orders on the server, so subtracting the others' count leaves
        // exactly this account's one order. The last entry is taken to be that order.
        assertEquals(1, WifiTestKit.state().orders.size() - countOthers(me));
        assertFalse(WifiTestKit.state().orders.get(WifiTestKit.state().orders.size() - 1).paid);
        assertEquals(0, WifiTestKit.state().balance(me));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // only the test's own call makes it answer paid: the success dialog
        AliPay.setPaidForTest(true);
        // From here, pay returns resultStatus 9000 with success="true", so the same screen shows
        // the success dialog.
        go.performClick();
        WifiTestKit.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.chongzhichenggong), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // Confirming the dialog closes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WifiTestKit.waitFor(() -> screen.isFinishing());
    }

    /**
     * Counts the orders of every user except me, for the subtraction in the recharge test.
     */
    private static int countOthers(Account me) {
        int n = 0;
        for (com.zensavan.wifi.server.WifiEndpoints.PayOrder o : WifiTestKit.state().orders) {
            if (o.userId != me.id) {
                n++;
            }
        }
        return n;
    }
}
