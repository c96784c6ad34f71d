/*
 * Pairs "/voip/number" with a VoipNoRequest body and the VoIP model ContactMessage reply, handing
 * all three to Request.
 */
package com.zensavan.wifi.net.http.task.voip;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.http.model.voip.ContactMessage;
import com.zensavan.wifi.net.http.model.voip.VoipNoRequest;

public class GetVoipNoTask extends Request {
	public GetVoipNoTask(VoipNoRequest params) {
		super("/voip/number", params, ContactMessage.class);
	}
}
