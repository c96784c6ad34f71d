/*
 * Body of GetVoipNoTask; userId is a primitive int, so it defaults to 0.
 */
package com.zensavan.wifi.net.http.model.voip;

/**
 * Params of the VoIP number lookup: the phone number to call.
 */
public class VoipNoRequest {
	public int userId;
	public String phoneNumber;
}
