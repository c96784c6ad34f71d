package com.zensavan.wifi.server;

/**
 * One path of the backend. The returned Map (values: String, Number, Boolean, List, Map, null) is sent as JSON
 * with code 0 and message "" (a "message" entry in the map replaces it); null sends just those two; a byte[] is
 * sent as it is (files); an ApiError gives code 1 and its message.
 */
public interface Endpoint {
    Object handle(Call call) throws Exception;
}
