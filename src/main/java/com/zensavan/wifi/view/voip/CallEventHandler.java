/*
 * Dispatches call event messages to the AudioVideoCallActivity it was built for, on the Looper of
 * the thread that constructed it. Each message's obj is unpacked first: a String is taken as the
 * call id, and a Bundle may carry a call id and a failure Reason. Then message.what selects which
 * activity callback runs. The activity is held only weakly, so once it has been collected every
 * message is dropped.
 */
package com.zensavan.wifi.view.voip;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.hisun.phone.core.voice.Device.CallType;
import com.hisun.phone.core.voice.DeviceListener.Reason;

import java.lang.ref.WeakReference;

public final class CallEventHandler extends Handler {

    WeakReference activityRef; // 持有AudioVideoCallActivity的弱引用

    public CallEventHandler(AudioVideoCallActivity relatedCallActivity) {
        this.activityRef = new WeakReference(relatedCallActivity);
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Null once the activity has been garbage-collected, and the message is then ignored
        // entirely.
        AudioVideoCallActivity relatedCallActivity = (AudioVideoCallActivity) activityRef.get();
        if (relatedCallActivity != null) {
            String callId = null;
            Bundle bundle = null;
            // The reason stays UNKNOWN unless the Bundle carries one. A value that fails the cast
            // is logged and UNKNOWN is kept.
            Reason reason = Reason.UNKNOWN;
            // A String obj is the call id itself. Bundle keys are read only when present, so a
            // missing key leaves callId null.
            if (message.obj instanceof String) {
                callId = (String) message.obj;
            } else if (message.obj instanceof Bundle) {
                bundle = (Bundle) message.obj;
                if (bundle.containsKey("com.ccp.phone.callid")) {
                    callId = bundle.getString("com.ccp.phone.callid");
                }
                if (bundle.containsKey("com.ccp.phone.reason")) {
                    try {
                        reason = (Reason) bundle.get("com.ccp.phone.reason");
                    } catch (Exception e) {
                        Log.e(getClass().getName(), "b.get(Device.REASON)", e);
                    }
                }
            }
            switch (message.what) {
            // Both codes switch the call to voice. obj is cast to String directly here, so these
            // messages must carry the call id as a String.
            case 9999:
            case 7777:
                relatedCallActivity.onCallTypeChanged((String) message.obj, CallType.VOICE);
                break;
            // Both codes switch the call to video, with the same String-obj requirement as the
            // voice case.
            case 8888:
            case 6666:
                relatedCallActivity.onCallTypeChanged((String) message.obj, CallType.VIDEO);
                break;
            // These codes only refresh the static call status; they need no activity instance
            // beyond the null check above.
            case 11:
            case 8332:
                AudioVideoCallActivity.refreshCallStatus();
                break;
            case 8333:
                // A toast appears only when the String obj equals the static forwardNumber.
                String caller = (String) message.obj;
                if (AudioVideoCallActivity.forwardNumber.equals(caller)) {
                    Toast.makeText(relatedCallActivity, "呼转成功！", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 8194:
                relatedCallActivity.onCallAlerting(callId);
                break;
            case 8195:
                // An answer enables the shared static action button and a release disables it. The
                // null checks skip this while the static button is unset.
                relatedCallActivity.onCallAnswered(callId);
                if (AudioVideoCallActivity.callActionButton != null) {
                    AudioVideoCallActivity.callActionButton.setEnabled(true);
                }
                break;
            case 8198:
                relatedCallActivity.onCallReleased(callId);
                if (AudioVideoCallActivity.callActionButton != null) {
                    AudioVideoCallActivity.callActionButton.setEnabled(false);
                }
                break;
            case 8199:
                relatedCallActivity.onCallProceeding(callId);
                break;
            case 8201:
                // reason is UNKNOWN unless the Bundle supplied one that cast cleanly.
                relatedCallActivity.onCallFailed(callId, reason);
                break;
            case 8219:
                // Callback state is read only from a Bundle, so a String obj is ignored. Missing
                // keys fall back to -1 and empty strings before onCallBack is called.
                if (bundle != null) {
                    int cbState = -1;
                    String selfPhoneNumber = "";
                    String destPhoneNumber = "";
                    if (bundle.containsKey("com.ccp.phone.cbstate")) {
                        cbState = bundle.getInt("com.ccp.phone.cbstate");
                    }
                    if (bundle.containsKey("com.ccp.phone.selfphone")) {
                        selfPhoneNumber = bundle.getString("com.ccp.phone.selfphone");
                    }
                    if (bundle.containsKey("com.ccp.phone.destphone")) {
                        destPhoneNumber = bundle.getString("com.ccp.phone.destphone");
                    }
                    relatedCallActivity.onCallBack(cbState, selfPhoneNumber,
                            destPhoneNumber);
                }
                break;

            case 8242:
                // The size is forwarded only when both the width and height keys are present;
                // callId comes from the same Bundle.
                if (bundle.containsKey("width")
                        && bundle.containsKey("height")) {
                    relatedCallActivity.onCallVideoRatioChanged(callId, bundle.getInt("width"),
                            bundle.getInt("height"));
                }
            }
        }
    }

}
