/*
 * Body that ProfileUpdateEnvelope sends to /user/updateProfile; every field is a nullable boxed or
 * reference type.
 */
package com.zensavan.wifi.core.net.model.user;

/**
 * Changes to a user's profile; fields left null stay as they are.
 */
public class ProfileUpdateRequest {
    public Integer userId;
    public String avatar;
    public String nickname;
    public Integer gender;
}
