/*
 * Filled by ChatServerConfigFetcher; port is boxed, so it stays null until set.
 */
package com.zensavan.wifi.net.config.model;

/**
 * Where the chat server is, sent along when registering so the account is made on it.
 */
public class ChatServerConfig {
    public String host;
    public Integer port;
    public String domain;
    public String resource;

    public ChatServerConfig() {
    }
}
