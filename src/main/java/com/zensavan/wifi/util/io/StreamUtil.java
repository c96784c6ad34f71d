/*
 * Two unrelated helpers share this class. readAll drains and closes a stream and logs I/O errors
 * instead of throwing them. getNetworkType maps the active connection to one of four codes, and
 * because the codes skip 2 and 3, callers should compare against the constants rather than a
 * range.
 */
package com.zensavan.wifi.util.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zensavan.wifi.core.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream into text, and tells the kind of the network in use.
 */
public final class StreamUtil {
    /** No network. */
    public static final int NETWORK_NONE = 0;
    /** Wi-Fi. */
    public static final int NETWORK_WIFI = 1;
    /** Mobile data. */
    public static final int NETWORK_MOBILE = 4;
    /** Any other network (Ethernet, Bluetooth, VPN...). */
    public static final int NETWORK_OTHER = 5;

    private StreamUtil() {
    }

    /** The whole stream as UTF-8 text, then closed; what was read before an error if one occurs. */
    public static String readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // Copies the data in 4 KB chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.logException(e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                LogUtil.logException(e);
            }
        }
        try {
            // Decodes once at the end rather than per chunk, so a multi-byte character split
            // across two 4096-byte reads still comes out whole.
            return out.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform charset; Java always supports UTF-8, so this branch is
            // not expected to run.
            return out.toString();
        }
    }

    /**
     * Same as readAll: the stream is consumed and closed.
     */
    public static String read(InputStream in) {
        return readAll(in);
    }

    /** One of NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER for the active network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only exact TYPE_WIFI and TYPE_MOBILE get their own code; other mobile types such as
        // TYPE_MOBILE_DUN fall to NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }
}
