/*
 * Single-method callback that turns a reply stream into the caller's result object and lets any
 * exception out.
 */
package com.zensavan.wifi.core.net;

import java.io.InputStream;

/**
 * Reads a reply's body into the object that the caller gets back.
 */
public interface ResponseHandler {
    Object handle(InputStream in) throws Exception;
}
