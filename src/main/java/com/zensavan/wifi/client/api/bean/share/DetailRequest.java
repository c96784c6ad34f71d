/*
 * Request body fields: the user's id and the detail's index in their list.
 */
package com.zensavan.wifi.client.api.bean.share;

/**
 * Asks for one of the user's shared Wi-Fi details, by its place (index) in the user's list.
 */
public class DetailRequest {
    public int userId;
    public int index;
}
