/*
 * RequestSender sends code 0 to the success path and any other code to failure.
 */
package com.zensavan.wifi.net.api.model;

/**
 * The base of every reply: the server's result code (0 is success) and its text.
 */
public class Response {
    public int code;
    public String message;
}
