/*
 * Reply of UploadImageRequest; fileNames is a raw HashMap, so readers cast its keys and values
 * themselves.
 */
package com.zensavan.wifi.data.remote.model.file;

import com.zensavan.wifi.net.api.model.Response;

import java.util.HashMap;

/**
 * The uploaded images: each local file name mapped to the name the server stored it under.
 */
public class ImageUploadResponse extends Response {
    public HashMap fileNames;
}
