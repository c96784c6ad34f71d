/*
 * Carries the user and the files that UploadEnvelope returns from getFiles. type is a primitive,
 * so it is 0 when unset.
 */
package com.zensavan.wifi.core.net.model.user;

import com.zensavan.wifi.core.net.upload.UploadFile;

import java.util.List;

/**
 * Files to upload for a user: type 1 is an avatar, 2 a trust (certification) photo.
 */
public class UploadRequest {
    public Integer userId;
    public int type;
    public List<UploadFile> files;
}
