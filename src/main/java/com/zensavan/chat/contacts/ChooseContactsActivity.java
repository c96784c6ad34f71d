/*
 * Shows the phone book as an expandable list and keeps the picked numbers of each contact. The
 * picks are keyed by the contact's position in contacts and by the number's index in
 * ContactBean.getNumbers. Group taps and child taps both go through toggle, which updates the map
 * and redraws the list. The OK button turns the map into numbers and finishes with RESULT_OK.
 * ContactSearchViews wires the search box, clear button and alphabet bar, and the watcher asks
 * filter for the matching contacts.
 */
package com.zensavan.chat.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.chat.contacts.pinyin.PinyinHelper;
import com.zensavan.wifi.R;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Picks several contacts' numbers: a contact with one number is ticked by a tap, one with several
 * opens its numbers to tick. OK hands the picked numbers back (extra "numbers", a String[]).
 */
public class ChooseContactsActivity extends BaseActionBarActivity {
	QuickAlphabeticBar alphabeticBar;
	View clearSearchView;
	List<ContactBean> contacts;
	ChooseContactsAdapter adapter;
	ContactProvider contactProvider;
	ContactChildHolder childHolder;
	ContactGroupHolder groupHolder;
	/** Group position of each picked contact, with the positions of its picked numbers. */
	Map<Integer, Collection<Integer>> selectedContacts = new HashMap<Integer, Collection<Integer>>();

	/** The first letter of the name's pinyin, upper case, or "#". */
	static String getSectionLetter(String name) {
		// Returns "#" for a null name (getPinyin gives null), for an empty pinyin, or for a first
		// character outside A to Z. For example, "张三" gives the pinyin "zhangsan" and so "Z",
		// while "3D" gives "#".
		try {
			String pinyin = PinyinHelper.getPinyin(name);
			if (pinyin != null && pinyin.trim().length() > 0) {
				char c = Character.toUpperCase(pinyin.trim().charAt(0));
				if (c >= 'A' && c <= 'Z') {
					return String.valueOf(c);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return "#";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_select_page);
		setTitle(R.string.contact_choose_title);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.contact_select_list);
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.alphabetic_bar);
		clearSearchView = findViewById(R.id.search_clear);
		// setUp looks up the search box, the clear button and the alphabet bar, so it must run
		// after setContentView.
		ContactSearchViews.setUp(this, listView, new ChooseContactsLayoutListener(this));
		contactProvider = new ContactProvider(this);
		// Loaded once here; toggle and getSelectedNumbers read positions in this list.
		contacts = contactProvider.getContacts();
		adapter = new ChooseContactsAdapter(this, this, alphabeticBar);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A contact with several numbers has children, so returning false lets the list
				// expand or collapse it. A contact without children is ticked directly as child 0,
				// its main number, and the tap is consumed; with no main number the tap does
				// nothing.
				if (adapter.getChildrenCount(groupPosition) > 0) {
					return false;
				}
				if (contacts.get(groupPosition).getPhoneNumber() != null) {
					toggle(groupPosition, 0);
				}
				return true;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				toggle(groupPosition, childPosition);
				return true;
			}
		});
		((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new ChooseContactsSearchWatcher(this));
		findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// With nothing picked, the extra is an empty array, not null.
				data.putExtra("numbers", getSelectedNumbers());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	List<ContactBean> filter(CharSequence search) {
		// Filters the provider's current contacts (T9Service's copy while it runs) rather than the
		// list loaded in onCreate.
		return ContactProvider.filter(contactProvider.getContacts(), search);
	}

	/**
	 * Adds the child index to the contact's set, or removes it when it is already there. A set
	 * left empty is dropped, so the map only holds contacts with at least one pick; tapping child
	 * 1 of group 4 twice leaves no entry for 4.
	 */
	private void toggle(int group, int child) {
		Collection<Integer> children = selectedContacts.get(group);
		if (children == null) {
			children = new HashSet<Integer>();
			selectedContacts.put(group, children);
		}
		if (!children.remove(child)) {
			children.add(child);
		}
		if (children.isEmpty()) {
			selectedContacts.remove(group);
		}
		adapter.notifyDataSetChanged();
	}

	String[] getSelectedNumbers() {
		List<String> numbers = new ArrayList<String>();
		// Index 0 is the main number and 1 onward are the other numbers; the result follows the
		// HashMap's order, not the list order.
		for (Map.Entry<Integer, Collection<Integer>> entry : selectedContacts.entrySet()) {
			String[] all = contacts.get(entry.getKey()).getNumbers();
			for (Integer child : entry.getValue()) {
				numbers.add(all[child]);
			}
		}
		return numbers.toArray(new String[0]);
	}
}
