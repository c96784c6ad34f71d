/*
 * Body of GetCallerInfoTask, posted to "/voip/caller"; both fields start null.
 */
package com.zensavan.wifi.net.http.model.voip;

/**
 * Params of the caller lookup of an incoming call: the caller's VoIP number.
 */
public class CallerInfoRequest {
	public Integer userId;
	public String voipNo;
}
