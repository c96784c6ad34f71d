package com.zensavan.wifi.net.api.request.code;

import com.zensavan.wifi.net.api.model.code.CheckCodeResponse;
import com.zensavan.wifi.net.api.model.code.SendCodeRequest;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a verification code by a voice call.
 */
public class SendVoiceCodeTask extends Request {
    public SendVoiceCodeTask(SendCodeRequest params) {
        super("/user/sendVoiceCode", params, CheckCodeResponse.class);
    }
}
