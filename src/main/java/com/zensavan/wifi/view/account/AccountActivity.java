/*
 * Account screen. onCreate sends three requests for the current user: account info, current pay
 * order and chart data. All three answer through this activity's callbacks, and onSuccess picks a
 * branch by request type, acting only while the inherited isActive flag is set. Server amounts are
 * in fen, and parseMoney turns them into yuan. Chart entries reuse SsidEntry: ssid holds a
 * date-like "yyyy-MM-dd" text and strength holds a day's income. These are accumulated into a
 * running total that is keyed by month.day and handed to MyChartView.
 */
package com.zensavan.wifi.view.account;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.SsidEntry;
import com.zensavan.wifi.model.WifiProfile;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.network.api.data.account.AccountInfoParam;
import com.zensavan.wifi.network.api.data.account.AccountInfoResponse;
import com.zensavan.wifi.network.api.data.account.ChartParam;
import com.zensavan.wifi.network.api.data.account.ChartResponse;
import com.zensavan.wifi.network.api.data.account.PayOrderParam;
import com.zensavan.wifi.network.api.data.account.PayOrderResponse;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.network.api.request.account.AccountInfoRequest;
import com.zensavan.wifi.network.api.request.account.ChartRequest;
import com.zensavan.wifi.network.api.request.account.PayOrderRequest;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.helper.NotificationHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 账户信息
 */
public class AccountActivity extends BaseActionBarActivity implements RequestCallback {
    private MyChartView chart;
    /**
     * balance, pendingAmount and withdrawnAmount are kept in fen, exactly as AccountInfoResponse
     * delivers them.
     */
    int balance;
    int pendingAmount;              // 处理中金额
    int withdrawnAmount;            // 已提现金额
    /**
     * Maps a Double month.day key to the cumulative income in yuan up to that entry; it is rebuilt
     * on every chart response.
     */
    private HashMap chartData;

    /**
     * Converts an amount in fen to yuan
     *
     * @param value amount in fen, as a string of digits
     * @return amount in yuan, rounded to 2 decimals
     * @throws Exception if the amount is not a whole number
     */
    private static Double parseMoney(String value) throws Exception {
        Double valueYuan;
        try {
            // Only an optional minus sign followed by digits passes; "12.5" or "" throws. "1234"
            // becomes 12.34 and "5" becomes 0.05, rounded half-up to 2 places. A digit string too
            // long for a long fails in Long.valueOf, and the catch rethrows that exception
            // unchanged.
            if (value.matches("\\-?[0-9]+")) {
                valueYuan = BigDecimal.valueOf(Long.valueOf(value)).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                throw new Exception("金额格式有误");
            }
        } catch (Exception e) {
            throw e;
        }
        return valueYuan;
    }

    @Override
    public final void onSuccess(Request request, Response response) {
        if (isActive) {
            if (request instanceof ChartRequest) {
                List<SsidEntry> entries = ((ChartResponse) response).entries;
                if (entries != null) {
                    // 转换图表数据格式
                    chartData = new HashMap();
                    String month, day;
                    Double monthDay;
                    Double income, incomeYuan = 0.0;
                    for (int i = 0; i < entries.size(); i++) {
                        // Characters 5-6 are read as the month and 8-9 as the day, so "03" and
                        // "07" give the key 3.07. Every ssid must be at least 10 characters long.
                        month = entries.get(i).ssid.substring(5, 7);
                        day = entries.get(i).ssid.substring(8, 10);
                        monthDay = Double.parseDouble(month + "." + day);
                        // A single malformed income aborts the whole chart update, leaving
                        // chartData partly filled and the chart not redrawn.
                        try {
                            income = parseMoney(entries.get(i).strength + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // This is a running sum in list order, so incomes of 100 and 250 fen store
                        // 1.0 and then 3.5.
                        incomeYuan = incomeYuan + income;
                        chartData.put(monthDay, incomeYuan);
                    }

                    // incomeYuan ends as the total of all entries. The axis top is 1.5 times that
                    // total, or 9 when the total is not positive. If the top truncates to 0, for
                    // example a total of 0.5 gives 0.75, it becomes 3. The step is a third of the
                    // top and at least 1. A total of 10 gives a top of 15 and a step of 5; a total
                    // of 0 gives 9 and 3.
                    Double maxChartValue = 9.0;
                    if (incomeYuan > 0) {
                        maxChartValue = 1.5 * incomeYuan;
                    }
                    // 显示图表
                    if (maxChartValue.intValue() == 0) {
                        maxChartValue = 3.0;
                    }
                    Double chartStep = maxChartValue / 3;
                    chartStep = chartStep.intValue() == 0 ? 1.0d : chartStep;
                    chart = (MyChartView) this.findViewById(R.id.chart);
                    // Both values are truncated to int, and the chart draws maxValue/step grid
                    // lines. Unit and suffix are empty and vertical grid lines are off.
                    chart.setData(chartData, maxChartValue.intValue(), chartStep.intValue(), "", "", false);
                    chart.setChartType(ChartStyle.Line);
                    // setData does not redraw by itself, so invalidate is needed for onDraw to use
                    // the new data.
                    chart.invalidate();
                }
            } else if (request instanceof AccountInfoRequest) {
                AccountInfoResponse accountInfo = (AccountInfoResponse) response;
                balance = accountInfo.balance;
                pendingAmount = accountInfo.pendingAmount;
                withdrawnAmount = accountInfo.withdrawnAmount;
                TextView status = (TextView) this.findViewById(R.id.textAmount);
                try {
                    // 1230 fen becomes 12.3 and is shown as "12.3", because Double.toString drops
                    // trailing zeros.
                    String balanceText = parseMoney(balance + "").toString();
                    status.setText(balanceText);
                } catch (Exception e) {
                    Log.e("AccountActivity", "", e);
                }
            } else if (request instanceof PayOrderRequest) {
                PayOrderResponse res = (PayOrderResponse) response;
                // A null or non-positive orderId means there is no order to announce. The notice
                // is shown only when the profile has both a title and a url.
                if (res.orderId != null && res.orderId > 0) {
                    WifiProfile profile = AppContext.getInstance().profile;
                    if (profile.title != null && profile.url != null) {
                        NotificationHelper.show(this, res.notice, profile.url, profile.title);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Request request, Response response) {
        // Failures of any of the three requests show the server message, even when isActive is not
        // set.
        ToastHelper.show(response.message);
    }

    @Override
    public final void onRequestStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setActionBarTitle(getResources().getString(R.string.account_title));

        setContentView(R.layout.activity_account);

        LinearLayout accountToRechargeButton = (LinearLayout) this.findViewById(R.id.account_to_recharge);
        LinearLayout accountToCashButton = (LinearLayout) this.findViewById(R.id.account_to_cash);
        LinearLayout accountToTopListButton = (LinearLayout) this.findViewById(R.id.account_to_top_list);

        accountToRechargeButton.setOnClickListener(new AccountToRechargeListener(this));
        accountToCashButton.setOnClickListener(new AccountToCashListener(this));
        accountToTopListButton.setOnClickListener(new AccountToTopListListener(this));

        // 获取用户账户当前金额
        AccountInfoParam param = new AccountInfoParam();
        param.userId = AppContext.getInstance().userId;
        RequestSender.send(new AccountInfoRequest(param), this);

        // 当前订单
        PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.userId = AppContext.getInstance().userId;
        RequestSender.send(new PayOrderRequest(payOrderParam), this);

        // 查询图表数据
        ChartParam chartParam = new ChartParam();
        chartParam.userId = AppContext.getInstance().userId;
        RequestSender.send(new ChartRequest(chartParam), this);
    }

}
