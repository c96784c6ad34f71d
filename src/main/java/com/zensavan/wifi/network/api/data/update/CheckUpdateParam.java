package com.zensavan.wifi.network.api.data.update;

/**
 * The update check sends nothing of its own: the app version goes with every request.
 */
public class CheckUpdateParam {
}
