/*
 * RequestSender calls exactly one of onSuccess or onFailure per send, choosing by code 0;
 * onRequestStart runs on the thread that called send.
 */
package com.zensavan.wifi.net.api.callback;

import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Told on the main thread: first that the request starts, then its success or failure.
 */
public interface RequestCallback {
    void onRequestStart();

    void onSuccess(Request request, Response response);

    void onFailure(Request request, Response response);
}
