/*
 * Reply of CheckUpdateRequest whose fields match UpdateDialogHelper.show's parameters, which shows
 * fileSize in kilobytes and 0 when it is null.
 */
package com.zensavan.wifi.network.api.data.update;

import com.zensavan.wifi.net.api.model.Response;

/**
 * A newer version of the app: its name, download URL, notes, size in bytes and release date. When there is
 * none, the code is not 0.
 */
public class CheckUpdateResult extends Response {
    public String version;
    public String url;
    public String description;
    public Long fileSize;
    public String releaseDate;
}
