/*
 * Integer codes carried in NetException.errorCode, telling apart a bad reply, a timeout, a network
 * failure and a signature error.
 */
package com.zensavan.wifi.core.net;

public final class ErrorCode {
    public static final int BAD_RESPONSE = 1;
    public static final int TIMEOUT = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int SIGN_ERROR = 4;

    private ErrorCode() {
    }
}
