/*
 * Sends a ContactQueryParam to "/voip/contact" and reads the reply as this chat package's
 * ContactMessage, not the VoIP model class of the same name.
 */
package com.zensavan.wifi.net.chat.protocol.request;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.chat.protocol.message.ContactMessage;
import com.zensavan.wifi.net.chat.protocol.message.ContactQueryParam;

public class ContactQueryRequest extends Request {
	public ContactQueryRequest(ContactQueryParam params) {
		super("/voip/contact", params, ContactMessage.class);
	}
}
