/*
 * Posts an SmsCodeRequest to /user/sendSmsCode; the reply type adds no fields, so only code and
 * message tell the outcome.
 */
package com.zensavan.wifi.net.api.request.code;

import com.zensavan.wifi.net.api.model.code.SmsCodeResponse;
import com.zensavan.wifi.net.api.model.code.SmsCodeRequest;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a verification code by SMS.
 */
public class SendSmsCodeTask extends Request {
    public SendSmsCodeTask(SmsCodeRequest params) {
        super("/user/sendSmsCode", params, SmsCodeResponse.class);
    }
}
