package com.zensavan.chat.config;

/**
 * The VoIP/chat server settings that the login reply carries (LoginResponse.chatConfig), and the
 * interphone option the chat rooms start with.
 */
public class ChatConfig {
	/** The application id an interphone is started under. */
	public static final String INTERPHONE_OPTION = "zensavan-interphone";

	public String host;
	public Integer port;
	public String appId;
}
