package com.zensavan.wifi.net.api.request.code;

import com.zensavan.wifi.net.api.model.code.SendCodeResponse;
import com.zensavan.wifi.net.api.model.code.VoiceCodeRequest;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a verification code by SMS.
 */
public class SendSmsCodeTask extends Request {
    public SendSmsCodeTask(VoiceCodeRequest params) {
        super("/user/sendSmsCode", params, SendCodeResponse.class);
    }
}
