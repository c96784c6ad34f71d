package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * STAND-IN for the AliPay mobile SDK (com.alipay.android.app.sdk.AliPay), which no registry serves.
 * Billing stays in force: pay() answers unpaid (resultStatus 4000) for every order. Only a test's
 * own call of setPaidForTest(true) makes it answer paid (9000).
 */
public class AliPay {
    private static volatile boolean paidForTest = false;

    public AliPay(Activity activity, Handler handler) {
    }

    /** For tests only: the answer that pay() gives from now on. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocks like the SDK's call and answers "resultStatus={…};memo={…};result={…}". */
    public String pay(String orderInfo) {
        // No payment screen opens and nothing reaches Alipay here, unlike the SDK, whose result
        // reflects what the user did.
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
