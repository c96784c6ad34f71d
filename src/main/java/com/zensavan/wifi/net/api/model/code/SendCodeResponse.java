package com.zensavan.wifi.net.api.model.code;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to an SMS code request: the code sent, which the app checks the typed code against.
 */
public class SendCodeResponse extends Response {
    public String checkCode;
}
