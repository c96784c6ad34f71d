package com.zensavan.wifi.net.api.model.code;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to an SMS code request; the code itself goes only by SMS, and the server checks what is typed.
 */
public class SmsCodeResponse extends Response {
}
