/*
 * Posts a ResetPasswordRequest to /user/resetPassword; the reply becomes a ResetPasswordResponse,
 * which the caller gets back as a Response and can cast to reach userId and token.
 */
package com.zensavan.wifi.net.api.request.account;

import com.zensavan.wifi.net.api.model.account.ResetPasswordRequest;
import com.zensavan.wifi.net.api.model.account.ResetPasswordResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sets a new password for the account of a phone number.
 */
public class ResetPasswordTask extends Request {
    public ResetPasswordTask(ResetPasswordRequest params) {
        super("/user/resetPassword", params, ResetPasswordResponse.class);
    }
}
