/*
 * Binds an UploadRequest to /user/upload with UploadResponse as the reply type. It overrides
 * getFiles to give the base Request the request's file list.
 */
package com.zensavan.wifi.core.net.request.user;

import com.zensavan.wifi.core.net.model.user.UploadRequest;
import com.zensavan.wifi.core.net.model.user.UploadResponse;
import com.zensavan.wifi.net.api.request.Request;

import java.util.List;

/**
 * Uploads a user's files as a multipart request.
 */
public class UploadEnvelope extends Request {
    private final UploadRequest request;

    public UploadEnvelope(UploadRequest request) {
        super("/user/upload", request, UploadResponse.class);
        this.request = request;
    }

    /**
     * Returns the list held by the request, so files added to it before sending are included; a
     * null list is returned as it is.
     */
    @Override
    protected List getFiles() {
        return request.files;
    }
}
