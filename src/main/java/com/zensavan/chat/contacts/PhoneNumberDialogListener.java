package com.zensavan.chat.contacts;

import android.content.DialogInterface;

import com.zensavan.chat.common.ChatUtils;
import com.zensavan.wifi.view.common.AppContext;

/**
 * Looks up the number picked in the multi-number dialog.
 */
final class PhoneNumberDialogListener implements DialogInterface.OnClickListener {

	final ContactListItemClickListener parent;
	private final String[] numbers;
	
	PhoneNumberDialogListener(ContactListItemClickListener parent, final String[] numbers) {
		this.parent = parent;
		this.numbers = numbers;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes numbers: 0 is the main number, 1 and up are the other numbers.
		// selectedNumber is read again when the reply is handled.
		this.parent.activity.selectedNumber = ChatUtils.formatNumber(this.numbers[which]);
		this.parent.activity.lookUpNumber(AppContext.getInstance().userId, this.parent.activity.selectedNumber);
	}

}
