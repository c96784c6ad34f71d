/*
 * Reply type of ContactQueryRequest; the fields are boxed Integers and a String, so each starts as
 * null rather than 0.
 */
package com.zensavan.wifi.net.chat.protocol.message;

import com.zensavan.wifi.net.api.model.Response;

/**
 * Reply of the contact lookup: status 1 when the number is a user's (with the user's id and name),
 * 0 when it is not.
 */
public class ContactMessage extends Response {
	public Integer status;
	public Integer userId;
	public String userName;
}
