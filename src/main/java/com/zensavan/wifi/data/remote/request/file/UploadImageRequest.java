/*
 * Binds ImageUploadParams to /market/uploadImage with ImageUploadResponse as the reply type, and
 * gives the base Request the params' file list through getFiles.
 */
package com.zensavan.wifi.data.remote.request.file;

import com.zensavan.wifi.data.remote.model.file.ImageUploadParams;
import com.zensavan.wifi.data.remote.model.file.ImageUploadResponse;
import com.zensavan.wifi.net.api.request.Request;

import java.util.List;

/**
 * Uploads images as a multipart request, one part per file.
 */
public class UploadImageRequest extends Request {
    private final ImageUploadParams params;

    public UploadImageRequest(ImageUploadParams params) {
        super("/market/uploadImage", params, ImageUploadResponse.class);
        this.params = params;
    }

    /**
     * Returns the list held by params, not a copy, so files added before the send are included; a
     * null list passes through as it is.
     */
    @Override
    protected List getFiles() {
        return params.files;
    }
}
