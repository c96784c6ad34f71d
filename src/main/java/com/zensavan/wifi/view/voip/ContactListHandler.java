/*
 * Acts on the outcome of the VoIP-number lookup that DialpadFragment sends with codes 10 and -10,
 * but only while the ContactListActivity is referenced and active. On success it starts a call
 * with the static dialedNumber plus the returned VoIP number, avatar URL and time limit. On
 * failure it toasts the Response message. Otherwise the handler's whole queue is dropped.
 */
package com.zensavan.wifi.view.voip;

import android.os.Message;

import com.zensavan.chat.contacts.ContactListActivity;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.http.model.voip.ContactMessage;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.activity.ActivityHandler;

import java.lang.ref.WeakReference;

public final class ContactListHandler extends ActivityHandler {
	WeakReference activityRef;

	public ContactListHandler(ContactListActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	protected final void processMessage(Message msg) {
		if (this.activityRef.get() != null && ((ContactListActivity) this.activityRef.get()).isActive) {
			switch (msg.what) {
			case -10:
				Response response = (Response) msg.obj;
				ToastHelper.show(response.message);
				break;
			case 10:
				ContactMessage contact = (ContactMessage) msg.obj;
				ContactListActivity contactListActivity = (ContactListActivity) this.activityRef
						.get();
				contactListActivity.startCall(DialpadFragment.dialedNumber, contact.voipNo,
						contact.headUrl, contact.callTimeLimit);
				break;
			}
		} else {
			// Null clears every pending message and callback, so later replies never touch a
			// finished activity.
			removeCallbacksAndMessages(null);
		}
	}

}
