/*
 * Builds a new ChatServerConfig on every fetch, taking the host from the current ServerConfig and
 * each other value from a system property with a string resource as its default, so AppContext's
 * onCreate must have run first.
 */
package com.zensavan.wifi.net.config.fetcher;

import android.content.Context;

import com.zensavan.wifi.R;
import com.zensavan.wifi.core.net.ServerConfig;
import com.zensavan.wifi.net.config.model.ChatServerConfig;
import com.zensavan.wifi.util.common.AppContext;

/**
 * The chat server from the app's setting (res/values/chat_server.xml): on the backend's host, with
 * the port, domain and resource given there; the system properties "wifi.chat.port",
 * "wifi.chat.domain" and "wifi.chat.resource" override them.
 */
public class ChatServerConfigFetcher {

    public ChatServerConfigFetcher() {
    }

    public ChatServerConfig fetch() {
        Context context = AppContext.getContext();
        ChatServerConfig config = new ChatServerConfig();
        // The chat host always follows the backend host and has no override of its own.
        config.host = ServerConfig.getCurrent().getHost();
        // A set system property wins over the resource; Integer.valueOf throws
        // NumberFormatException when the chosen text is not a whole number.
        config.port = Integer.valueOf(System.getProperty("wifi.chat.port", context.getString(R.string.chat_server_port)));
        config.domain = System.getProperty("wifi.chat.domain", context.getString(R.string.chat_server_domain));
        config.resource = System.getProperty("wifi.chat.resource", context.getString(R.string.chat_server_resource));
        return config;
    }
}
