/*
 * Reads a string resource by id through the application context, for code that holds no Context.
 */
package com.zensavan.wifi.common.util;

import com.zensavan.wifi.util.common.AppContext;

/**
 * The app's string resources, read on the application context.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }
}
