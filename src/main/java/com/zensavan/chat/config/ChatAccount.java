package com.zensavan.chat.config;

/**
 * The user's VoIP account that the login reply carries (LoginResponse.chatAccount).
 */
public class ChatAccount {
	public String voipAccount;
	public String voipPassword;
	public String subAccount;
	public String subToken;
}
