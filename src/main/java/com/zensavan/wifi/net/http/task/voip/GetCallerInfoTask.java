/*
 * Pairs "/voip/caller" with a CallerInfoRequest body and the VoIP model ContactMessage reply,
 * handing all three to Request.
 */
package com.zensavan.wifi.net.http.task.voip;

import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.net.http.model.voip.CallerInfoRequest;
import com.zensavan.wifi.net.http.model.voip.ContactMessage;

public class GetCallerInfoTask extends Request {
	public GetCallerInfoTask(CallerInfoRequest params) {
		super("/voip/caller", params, ContactMessage.class);
	}
}
