/*
 * Routes result messages to a CallInActivity that is still referenced and active. The failure code
 * -10 shows the Response message as a toast. The success code 10 passes the returned VoIP number
 * and avatar URL to showCallerInfo. When the activity is gone or inactive, everything queued on
 * this handler is discarded instead.
 */
package com.zensavan.wifi.view.voip;

import android.os.Message;

import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.http.model.voip.ContactMessage;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.activity.ActivityHandler;

import java.lang.ref.WeakReference;

public final class CallInHandler extends ActivityHandler {
    private WeakReference activityRef;

    public CallInHandler(CallInActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    protected final void processMessage(Message message) {
        if (this.activityRef.get() != null && ((CallInActivity) this.activityRef.get()).active) {
            switch (message.what) {
                case -10:
                    Response response = (Response) message.obj;
                    ToastHelper.show(response.message);
                    break;
                case 10:
                    ContactMessage contactMessage = (ContactMessage) message.obj;
                    CallInActivity callInActivity = (CallInActivity) this.activityRef.get();
                    callInActivity.showCallerInfo(contactMessage.voipNo, contactMessage.headUrl);
                    break;
            }
        } else {
            // A null token removes all pending messages and callbacks, so nothing more reaches a
            // collected or inactive screen.
            removeCallbacksAndMessages(null);
        }
    }
}
