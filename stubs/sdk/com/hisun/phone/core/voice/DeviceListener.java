package com.hisun.phone.core.voice;

/**
 * Stand-in for the Hisun/CCP VoIP SDK's DeviceListener (no registry serves the SDK): the call and
 * interphone events that the stand-in Device reports, with only the members the app uses.
 */
public interface DeviceListener {

	/** Why a call failed. */
	enum Reason {
		UNKNOWN, BUSY, DECLINED, CALLMISSED, NOTRESPONSE, NOTFOUND, VERSIONNOTSUPPORT, OTHERVERSIONNOTSUPPORT,
		AUTHADDRESSFAILED, MAINACCOUNTPAYMENT, MAINACCOUNTINVALID, CALLERSAMECALLED, SUBACCOUNTPAYMENT
	}

	void onCallProceeding(String callId);

	void onCallAlerting(String callId);

	void onCallAnswered(String callId);

	void onMakeCallFailed(String callId, Reason reason);

	void onCallReleased(String callId);

	void onIncomingCall(String callId, String caller, Device.CallType callType);

	void onTransferStateSucceed(String callId, String number);

	/** reason 0: the interphone confNo was started or joined. */
	void onInterphoneState(int reason, String confNo);

	/** reason 0: the mic of confNo is now the speaker's. */
	void onControlMicState(int reason, String speaker);

	void onReleaseMicState(int reason);
}
