package com.zensavan.wifi.net.api.model.code;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to a voice code request; the code itself is only read out, and the server checks what is typed.
 */
public class VoiceCodeResponse extends Response {
}
