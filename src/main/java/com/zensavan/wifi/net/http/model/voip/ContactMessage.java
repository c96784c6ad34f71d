/*
 * Reply type of both GetVoipNoTask and GetCallerInfoTask, separate from the chat protocol
 * ContactMessage of the same name.
 */
package com.zensavan.wifi.net.http.model.voip;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply of the VoIP number and caller lookups: the user's VoIP number (null when the number is no
 * user's), avatar, and the minutes allowed for a phone call.
 */
public class ContactMessage extends Response {
	public String voipNo;
	public String headUrl;
	public Integer callTimeLimit;
}
