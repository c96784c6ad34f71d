/*
 * Reads string resources through the application context, so callers need no Context.
 */
package com.zensavan.wifi.base.util;

import com.zensavan.wifi.util.common.AppContext;

/**
 * The app's strings by resource id, formatted with arguments.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return AppContext.getContext().getString(resId, args);
    }

    /**
     * format and formatString make the same call as getString with arguments.
     */
    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * Null and "" give false; a string of only whitespace counts as not empty.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
