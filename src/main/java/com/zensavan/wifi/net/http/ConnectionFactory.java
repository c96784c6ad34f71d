/*
 * Each method casts the result of URL.openConnection to HttpURLConnection without connecting or
 * setting timeouts, so the caller configures it, and a URL whose scheme is not http or https makes
 * the cast throw ClassCastException.
 */
package com.zensavan.wifi.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections that HttpClient uses.
 */
final class ConnectionFactory {
    private ConnectionFactory() {
    }

    static HttpURLConnection openSecureHttps(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    static HttpURLConnection openHttps(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    static HttpURLConnection openHttp(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
