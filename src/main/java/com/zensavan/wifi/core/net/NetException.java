/*
 * Checked exception of the network layer that pairs a message with one of the ErrorCode constants,
 * kept in the final errorCode field.
 */
package com.zensavan.wifi.core.net;

public class NetException extends Exception {
    public final int errorCode;

    public NetException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
