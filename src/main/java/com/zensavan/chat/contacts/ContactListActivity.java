/*
 * Builds the contact list from ContactProvider and shows it again through updateList whenever the
 * search text changes; the tap listeners hold this activity. A picked number goes to lookUpNumber,
 * and ContactListHandler passes the server's reply back to handleContactMessage, which fills the
 * dial pad. startCall then opens the voice or video call screen. callMode is read once in onCreate
 * and decides both the title and which call screen starts.
 */
package com.zensavan.chat.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.chat.protocol.message.ContactQueryParam;
import com.zensavan.wifi.net.chat.protocol.request.ContactQueryRequest;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.voip.AudioCallOutActivity;
import com.zensavan.wifi.view.voip.DialpadFragment;
import com.zensavan.wifi.view.voip.DialpadInput;
import com.zensavan.wifi.view.voip.VideoCallOutActivity;

import java.util.List;

/**
 * Phone book with the dial pad, for a voice call (extra "callMode" 1) or a video call (2). The list
 * has the alphabet bar and the search box (name, number, pinyin, T9); a picked contact's number is
 * looked up on the server and put into the dial pad, whose call button starts the call.
 */
public class ContactListActivity extends BaseActionBarActivity {
	QuickAlphabeticBar alphabeticBar;
	ContactsAdapter adapter;
	String selectedNumber;
	View clearSearchView;
	List contacts;
	private ListView listView;
	private DialpadFragment dialpad;
	private ContactListHandler handler;
	private int callMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist_page);
		// A missing extra defaults to 1, and every value but 2 is treated as a voice call.
		callMode = getIntent().getIntExtra("callMode", 1);
		setTitle(callMode == 2 ? R.string.contact_title_video : R.string.contact_title_call);
		handler = new ContactListHandler(this);

		listView = (ListView) findViewById(R.id.contact_list);
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.alphabetic_bar);
		clearSearchView = findViewById(R.id.search_clear);
		ContactSearchViews.setUp(this, listView, new ContactListLayoutListener(this));
		// Kept unfiltered, so every search filters the full list.
		contacts = new ContactProvider(this).getContacts();
		updateList(contacts);
		listView.setOnItemClickListener(new ContactListItemClickListener(this));
		listView.setOnItemLongClickListener(new ContactListLongClickListener(this));
		((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new ContactListSearchWatcher(this));

		dialpad = new DialpadFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.dialpad_container, dialpad).commit();
	}

	List filter(CharSequence search) {
		return ContactProvider.filter(contacts, search);
	}

	void updateList(List list) {
		adapter = new ContactsAdapter(this, list, alphabeticBar);
		listView.setAdapter(adapter);
	}

	/** Looks the number up on the server; the reply goes to handleContactMessage. */
	void lookUpNumber(Integer userId, String number) {
		ContactQueryParam param = new ContactQueryParam();
		param.userId = userId;
		param.phoneNumber = number;
		// The reply arrives later through handler, so this method returns before the number's
		// status is known.
		RequestSender.send(new ContactQueryRequest(param), handler, 10, -10);
	}

	/** Puts the picked number into the dial pad and tells whether it is a user's. */
	void handleContactMessage(String number, Integer status, Integer userId, String userName) {
		DialpadInput.setNumber(dialpad, number);
		// A null status counts as not a user, like any value other than 1.
		if (status != null && status == 1) {
			ToastHelper.show(getString(R.string.contact_is_user, userName));
		} else {
			ToastHelper.show(getString(R.string.contact_not_user));
		}
	}

	/** Starts the call screen of this list's mode for the looked-up number. */
	public void startCall(String phoneNumber, String voipNo, String headUrl, Integer callTimeLimit) {
		// A video call needs the VoIP number; without it only a toast shows and no screen opens.
		if (callMode == 2 && voipNo == null) {
			ToastHelper.show(getString(R.string.contact_no_video));
			return;
		}
		Intent intent = new Intent(this, callMode == 2 ? VideoCallOutActivity.class : AudioCallOutActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("voipNo", voipNo);
		intent.putExtra("headUrl", headUrl);
		// A missing limit is passed as 0, since an int extra cannot hold null.
		intent.putExtra("callTimeLimit", callTimeLimit == null ? 0 : callTimeLimit.intValue());
		startActivity(intent);
	}
}
