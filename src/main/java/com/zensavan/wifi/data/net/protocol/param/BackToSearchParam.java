/*
 * Body of BackToSearchRequest; both ids are nullable Longs.
 */
package com.zensavan.wifi.data.net.protocol.param;

/**
 * Params of back-to-search: the hotspot that leaves the chat room groupId and is free again.
 */
public class BackToSearchParam {
	public Long hotspotId;
	public Long groupId;
}
