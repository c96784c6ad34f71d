package com.zensavan.chat.contacts;

import android.content.DialogInterface;

import com.zensavan.chat.common.ChatUtils;
import com.zensavan.wifi.view.common.AppContext;

/**
 * Shares the number picked in the multi-number dialog.
 */
final class PhoneNumberDialogListener implements DialogInterface.OnClickListener {

	final ContactListItemClickListener parent;
	private final String[] strings;
	
	PhoneNumberDialogListener(ContactListItemClickListener parent, final String[] strings) {
		this.parent = parent;
		this.strings = strings;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes strings: 0 is the main number, 1 and up are the other numbers.
		// selectedNumber is read again when the reply is handled.
		this.parent.activity.selectedNumber = ChatUtils.formatNumber(this.strings[which]);
		this.parent.activity.shareToNumber(AppContext.getInstance().userId, this.parent.activity.selectedNumber);
	}

}
