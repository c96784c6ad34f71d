/*
 * Adds no fields, so only Response's code and message are read.
 */
package com.zensavan.wifi.net.api.bean.share;

import com.zensavan.wifi.net.api.model.Response;

public class ShareResponse extends Response {
}
