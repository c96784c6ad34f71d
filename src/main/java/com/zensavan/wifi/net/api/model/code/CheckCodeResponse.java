package com.zensavan.wifi.net.api.model.code;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to a voice code request: the code read out, which the app checks the typed code against.
 */
public class CheckCodeResponse extends Response {
    public String checkCode;
}
