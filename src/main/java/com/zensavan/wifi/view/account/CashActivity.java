/*
 * Withdrawal screen. The balance in fen arrives as the "balance" intent extra and is shown, in
 * yuan, inside the amount hint. sendWithdrawRequest converts amountYuan to fen and sends a
 * CashRequest with this activity as the callback. A success toasts the server message and closes
 * the screen; a failure only toasts, so the user can retry.
 */
package com.zensavan.wifi.view.account;

import android.os.Bundle;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.network.api.data.account.CashParam;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.request.account.CashRequest;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import java.math.BigDecimal;

/**
 * 提现界面
 */
public class CashActivity extends BaseActionBarActivity implements RequestCallback {
    TextView amountInput;
    /**
     * amountYuan must be set and non-null before sendWithdrawRequest runs, because it is unboxed
     * in the multiplication there.
     */
    Double amountYuan;      // 单位：元
    int balance;            // 单位：分

    /**
     * 提交提现
     */
    private TextView submitButton;

    /**
     * 发送提现请求，金额换算为分
     */
    static void sendWithdrawRequest(CashActivity activity) {
        CashParam param = new CashParam();
        param.userId = AppContext.getInstance().userId;
        // Rounding is needed because 0.29 * 100.0 is 28.999999999999996, which a plain int cast
        // would turn into 28; Math.round gives 29.
        param.amount = (int) Math.round(activity.amountYuan * 100.0);
        param.type = 2;
        RequestSender.send(new CashRequest(param), activity);
    }

    @Override
    public final void onSuccess(Request request, Response response) {
        if (isActive) {
            if (request instanceof CashRequest) {
                ToastHelper.show(response.message);
                // Only a successful withdrawal closes the screen.
                finish();
            }
        }
    }

    @Override
    public final void onFailure(Request request, Response response) {
        if (request instanceof CashRequest) {
            ToastHelper.show(response.message);
        }
    }

    @Override
    public final void onRequestStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActionBarTitle(getResources().getString(R.string.account_cash_title));

        setContentView(R.layout.activity_account_cash);

        // When the extra is missing, balance is -1.
        balance = getIntent().getIntExtra("balance", -1);
        // 为啥要除以100，这是为啥嘞
        String hint = String.format(getString(R.string.account_charge_amount), new BigDecimal(balance).divide(new BigDecimal(100)) + "");
        amountInput = (TextView) findViewById(R.id.amount_hint_text);
        submitButton = (TextView) findViewById(R.id.submitButton);

        amountInput.setHint(hint);

        submitButton.setOnClickListener(new CashWithdrawListener(this));
    }
}
