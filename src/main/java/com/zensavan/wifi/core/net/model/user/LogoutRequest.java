/*
 * Body of the /user/logout call, naming the user by a primitive int id.
 */
package com.zensavan.wifi.core.net.model.user;

/**
 * Logs a user out.
 */
public class LogoutRequest {
    public int userId;
}
