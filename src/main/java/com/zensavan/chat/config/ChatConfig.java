/*
 * Holds one constant, the interphone option; the private constructor stops instances.
 */
package com.zensavan.chat.config;

/**
 * Settings of the chat engine: the option (the application id) an interphone is started under.
 */
public final class ChatConfig {
	public static final String INTERPHONE_OPTION = "zensavan-interphone";

	private ChatConfig() {
	}
}
