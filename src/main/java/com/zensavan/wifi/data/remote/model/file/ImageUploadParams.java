/*
 * Body of UploadImageRequest; files is a raw List that the request returns from getFiles.
 */
package com.zensavan.wifi.data.remote.model.file;

import java.util.List;

/**
 * Params of an image upload: the user, the kind of image (6 = goods photo) and the files
 * (core.net.upload.UploadFile).
 */
public class ImageUploadParams {
    public Integer userId;
    public Integer type;
    public List files;
}
