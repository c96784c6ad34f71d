/*
 * Runs paged loading of one shared WiFi's access list. A what-10 message carries the wifi id in
 * obj and the page and page size in arg1 and arg2, and becomes a list command. The reply comes
 * back to this handler as what 20 and is handed to the fragment.
 */
package com.zensavan.wifi.view.mysharewifi;

import android.os.Message;

import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.client.api.bean.share.ListRequest;
import com.zensavan.wifi.client.api.bean.share.ListResponse;
import com.zensavan.wifi.client.api.command.share.ListCommand;
import com.zensavan.wifi.view.common.activity.ActivityHandler;

public final class ListHandler extends ActivityHandler {
	private ShareListFragment fragment;

	public ListHandler(ShareListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void processMessage(Message msg) {
		switch (msg.what) {
		case 10: {
			ListRequest req = new ListRequest();
			req.wifiId = ((Integer) msg.obj).intValue();
			req.page = msg.arg1;
			req.pageSize = msg.arg2;
			// Successful replies return here with what 20. Failures use -20, which falls to the
			// default branch and is ignored.
			RequestSender.send(new ListCommand(req), this, 20,
					-20);
			break;
		}
		case 20: {
			ListResponse response = (ListResponse) msg.obj;
			this.fragment.onDataLoaded(response.items);
			break;
		}
		default:
			break;
		}
	}
}
