/*
 * Splits a semicolon-separated result string into resultStatus and memo, then maps known status
 * codes to fixed messages. Other codes fall back to the memo, then to a generic failure text.
 */
package com.zensavan.wifi.utils.tools;

/**
 * AliPay's answer "resultStatus={…};memo={…};result={…}", and the text to show for it.
 */
public class PayResult {
    private String resultStatus = "";
    private String memo = "";

    public PayResult(String aliPayResult) {
        if (aliPayResult == null) {
            return;
        }
        // Each part is matched by its key prefix. Parts with other keys, such as result, are
        // ignored, and a repeated key overwrites the earlier one. A null input leaves both fields
        // empty.
        for (String part : aliPayResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Strips the key, one leading '=', then one pair of braces: "memo={x}" gives "x", and
        // "resultStatus=9000" gives "9000".
        String value = part.substring(key.length()).replaceFirst("^=", "");
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getMessage() {
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        } else if ("8000".equals(resultStatus)) {
            return "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            return "支付已取消";
        } else if ("6002".equals(resultStatus)) {
            return "网络连接出错";
        } else if (memo.length() > 0) {
            return memo;
        }
        return "支付失败";
    }
}
