/*
 * Plain fields filled by the caller; the Integer fields stay null when not set.
 */
package com.zensavan.wifi.api.http.response.entity;

/**
 * A feedback: the app version, its type (1 = opinion), the text, the phone to answer and the user, if any.
 */
public class FeedbackRequest {
    public String appver;
    public Integer type;
    public String content;
    public String linker;
    public Integer userId;
}
