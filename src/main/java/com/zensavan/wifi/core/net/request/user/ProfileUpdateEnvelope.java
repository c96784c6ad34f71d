/*
 * Binds a ProfileUpdateRequest to /user/updateProfile. The reply type is ProfileUpdateResponse,
 * which adds no fields to the base Response.
 */
package com.zensavan.wifi.core.net.request.user;

import com.zensavan.wifi.core.net.model.user.ProfileUpdateRequest;
import com.zensavan.wifi.core.net.model.user.ProfileUpdateResponse;
import com.zensavan.wifi.net.api.request.Request;

/**
 * Saves a user's profile.
 */
public class ProfileUpdateEnvelope extends Request {
    public ProfileUpdateEnvelope(ProfileUpdateRequest request) {
        super("/user/updateProfile", request, ProfileUpdateResponse.class);
    }
}
