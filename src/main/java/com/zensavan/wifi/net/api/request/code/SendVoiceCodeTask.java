/*
 * Posts a VoiceCodeRequest to /user/sendVoiceCode; VoiceCodeResponse adds no fields, so the
 * outcome is read from code and message alone.
 */
package com.zensavan.wifi.net.api.request.code;

import com.zensavan.wifi.net.api.model.code.VoiceCodeResponse;
import com.zensavan.wifi.net.api.model.code.VoiceCodeRequest;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a verification code by a voice call.
 */
public class SendVoiceCodeTask extends Request {
    public SendVoiceCodeTask(VoiceCodeRequest params) {
        super("/user/sendVoiceCode", params, VoiceCodeResponse.class);
    }
}
