/*
 * Receives messages for a ContactListActivity through a weak reference, so a queued message does
 * not keep the activity alive. Each message first checks that the activity still exists and is
 * active. If not, every pending message and callback on this handler is removed. Code -10 carries
 * a Response whose message is shown as a toast. Code 10 hands the ContactMessage's status, user id
 * and name, with the activity's selectedNumber, to handleContactMessage. Any other code is
 * ignored.
 */
package com.zensavan.chat.contacts;

import android.os.Message;

import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.chat.protocol.message.ContactMessage;
import com.zensavan.wifi.view.common.activity.ActivityHandler;

import java.lang.ref.WeakReference;

/**
 * 联系人列表消息处理，注意线程
 */
public final class ContactListHandler extends ActivityHandler {
	
	private WeakReference activityRef;
	
	public ContactListHandler(ContactListActivity activity) {//处理外部消息，使用弱引用，不阻止gc回收
		super();
		this.activityRef = new WeakReference(activity);
	}

	@Override
	protected final void processMessage(Message msg) {
		if((this.activityRef.get() == null || !((ContactListActivity) this.activityRef.get()).isActive)) {//活动页是否已不可用
			this.removeCallbacksAndMessages(null);//删除所有消息
			return;
		} else {
			switch(msg.what) {
			case -10:
			{
				final Response response = (Response) msg.obj;
				
				ToastHelper.show(response.message);
			}
				break;
			// For what = 10, obj is a ContactMessage, paired with the number stored when the lookup
			// started.
			case 10:
			{
				final ContactMessage message = (ContactMessage) msg.obj;
				
				((ContactListActivity) this.activityRef.get()).handleContactMessage(
						((ContactListActivity) this.activityRef.get()).selectedNumber
						, message.status
						, message.userId
						, message.userName
						);
			}
				break;
			}
		}
	}

}
