/*
 * Body of ContactQueryRequest, posted to "/voip/contact"; both fields start null.
 */
package com.zensavan.wifi.net.chat.protocol.message;

/**
 * Params of the contact lookup: the contact's phone number.
 */
public class ContactQueryParam {
	public Integer userId;
	public String phoneNumber;
}
