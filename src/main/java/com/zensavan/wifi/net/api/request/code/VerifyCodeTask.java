/*
 * Posts a VerifyCodeRequest to /user/verifyCode and reads a bare Response; code 0 goes to the
 * success path in RequestSender.
 */
package com.zensavan.wifi.net.api.request.code;

import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.model.code.VerifyCodeRequest;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Has the server check a typed verification code.
 */
public class VerifyCodeTask extends Request {
    public VerifyCodeTask(VerifyCodeRequest params) {
        super("/user/verifyCode", params, Response.class);
    }
}
