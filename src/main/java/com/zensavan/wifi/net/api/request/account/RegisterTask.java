/*
 * Posts a RegisterRequest to /user/register and reads the reply into RegisterResponse, so userId
 * and token are typed fields of the result.
 */
package com.zensavan.wifi.net.api.request.account;

import com.zensavan.wifi.net.api.model.account.RegisterRequest;
import com.zensavan.wifi.net.api.model.account.RegisterResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Registers an account for a phone number.
 */
public class RegisterTask extends Request {
    public RegisterTask(RegisterRequest params) {
        super("/user/register", params, RegisterResponse.class);
    }
}
