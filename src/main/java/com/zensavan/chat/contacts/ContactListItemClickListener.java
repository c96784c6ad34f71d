package com.zensavan.chat.contacts;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zensavan.chat.common.ChatUtils;
import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.view.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Click on a contact: a single number is looked up at once, and several numbers open a chooser first.
 */
final class ContactListItemClickListener implements AdapterView.OnItemClickListener {

	final ContactListActivity activity;
	
	ContactListItemClickListener(ContactListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ContactBean thisContact = (ContactBean) this.activity.adapter.getItem(position);
		String[] otherNumbers = thisContact.getOtherNumbers();
		String phoneNumber = thisContact.getPhoneNumber();
		// Without a main number nothing is looked up and a toast explains why.
		if(TextUtils.isEmpty(phoneNumber)) {//无手机号，不能传送
			ToastHelper.show(this.activity.getString(R.string.home_favorites_wfshare_no_phone));
		} else {
			if(otherNumbers != null && otherNumbers.length > 0) {//有多个号码，需要供选择
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				// The main number is placed first, then the others, so the dialog index matches
				// the numbers array.
				List list = new ArrayList();
				list.add(phoneNumber);//添加第一个联系手机号码
				for(int i = 0; i < otherNumbers.length; i++) {
					list.add(otherNumbers[i]);
				}
				final String[] numbers = (String[]) list.toArray(new String[0]);
				builder.setTitle(this.activity.getString(R.string.home_favorites_wfshare_select_phone))
				.setItems(numbers, new PhoneNumberDialogListener(this, numbers))
				.show();
			} else {//只有一个手机号码
				// selectedNumber is kept on the activity because ContactListHandler passes it on
				// when the reply arrives.
				this.activity.selectedNumber = ChatUtils.formatNumber(ChatUtils.formatNumber(phoneNumber));
				this.activity.lookUpNumber(AppContext.getInstance().userId, this.activity.selectedNumber);
			}
		}
	}

}
