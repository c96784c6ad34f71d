/*
 * Runs each Request's blocking execute on a shared cached thread pool, so a burst of requests gets
 * as many threads as it needs and idle ones are reused. The result comes back either through MAIN,
 * a handler on the main looper, to a RequestCallback, or as a Message to the caller's Handler on
 * that handler's own thread. A thrown error never escapes: call turns it into a Response with code
 * -1, so it takes the failure path.
 */
package com.zensavan.wifi.net.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zensavan.wifi.core.util.LogUtil;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread and hands each result back on it: to a callback, or to a
 * handler as a message whose obj is the response.
 */
public final class RequestSender {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestSender() {
    }

    public static void send(final Request request, final RequestCallback callback) {
        // onRequestStart runs at once on the caller's thread, before the request is queued, so it
        // always precedes onSuccess or onFailure.
        if (callback != null) {
            callback.onRequestStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Response response = call(request);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still sends the request; post relies on this to fire and
                        // forget.
                        if (callback == null) {
                            return;
                        }
                        if (response.code == 0) {
                            callback.onSuccess(request, response);
                        } else {
                            callback.onFailure(request, response);
                        }
                    }
                });
            }
        });
    }

    public static void send(final Request request, final Handler handler, final int okWhat, final int failWhat) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response response = call(request);
                if (handler != null) {
                    // The Message's what is okWhat for code 0 and failWhat for any other code,
                    // including the -1 of an unreachable server; obj is the Response.
                    handler.sendMessage(Message.obtain(handler, response.code == 0 ? okWhat : failWhat, response));
                }
            }
        });
    }

    public static void sendToHandler(Request request, Handler handler, int okWhat, int failWhat) {
        send(request, handler, okWhat, failWhat);
    }

    public static void post(Request request) {
        send(request, (RequestCallback) null);
    }

    /** The reply, or a failed Response carrying the error's text when the server can't be reached. */
    private static Response call(Request request) {
        try {
            return request.execute();
        } catch (Exception e) {
            LogUtil.logException(e);
            Response failed = new Response();
            failed.code = -1;
            failed.message = e.getMessage();
            return failed;
        }
    }
}
