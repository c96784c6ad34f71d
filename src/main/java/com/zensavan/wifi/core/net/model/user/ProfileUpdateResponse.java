package com.zensavan.wifi.core.net.model.user;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply to a profile update.
 */
public class ProfileUpdateResponse extends Response {
}
