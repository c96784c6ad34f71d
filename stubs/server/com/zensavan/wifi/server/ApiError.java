package com.zensavan.wifi.server;

/**
 * Thrown by an endpoint to refuse a call: the reply is {"code":1,"message":<message>}, the text the app shows.
 */
public class ApiError extends RuntimeException {
    public ApiError(String message) {
        super(message);
    }
}
