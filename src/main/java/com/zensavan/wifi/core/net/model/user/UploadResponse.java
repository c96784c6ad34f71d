/*
 * Reply type of UploadEnvelope; its map is read with the local file's name to get the stored name.
 */
package com.zensavan.wifi.core.net.model.user;

import com.zensavan.wifi.net.api.model.Response;

import java.util.HashMap;

/**
 * Reply to an upload: for each file sent, keyed by the local file's name, the name it is stored under.
 */
public class UploadResponse extends Response {
    public HashMap<String, String> uploadedFiles;
}
