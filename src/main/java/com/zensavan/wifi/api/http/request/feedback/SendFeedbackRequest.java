/*
 * Sends a FeedbackRequest to the server path "/feedback/send" and parses the reply as a plain
 * Response.
 */
package com.zensavan.wifi.api.http.request.feedback;

import com.zensavan.wifi.api.http.response.entity.FeedbackRequest;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Sends a feedback; the reply's message is the thanks shown to the user.
 */
public class SendFeedbackRequest extends Request {
    public SendFeedbackRequest(FeedbackRequest request) {
        super("/feedback/send", request, Response.class);
    }
}
