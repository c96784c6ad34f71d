/*
 * Reads one row per phone number from the contacts provider, merges the rows by contact id into
 * ContactBeans, adds pinyin keys and sorts the result. getContacts prefers T9Service's static
 * cache over a fresh read. filter and matches test each bean against the search text, using toT9
 * to compare digit queries with the pinyin keys.
 */
package com.zensavan.chat.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.chat.contacts.pinyin.PinyinHelper;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the phone book (ContactsContract) into ContactBeans sorted by pinyin, one per contact with
 * its numbers, and filters them by a search text: name, number, pinyin, pinyin initials or their
 * T9 digits. T9Service keeps a loaded copy fresh; while it runs the lists take that copy.
 */
public class ContactProvider {
	/**
	 * This column order fixes the indexes used below: 0 contact id, 1 name, 2 number, 3 photo id.
	 */
	private static final String[] PROJECTION = { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID };
	/**
	 * One keypad digit per letter from a to z, read by toT9 at index c - 'a'.
	 */
	private static final String T9_KEYS = "22233344455566677778889999";

	private final Context context;

	public ContactProvider(Context context) {
		this.context = context;
	}

	/** The contacts: T9Service's copy when it has one, else read now. */
	public List<ContactBean> getContacts() {
		// The copy keeps callers' changes out of the service's list; while the service is stopped,
		// every call reads the phone book again.
		List<ContactBean> cached = T9Service.cache;
		return cached != null ? new ArrayList<ContactBean>(cached) : loadContacts();
	}

	public List<ContactBean> loadContacts() {
		// LinkedHashMaps keep contacts in first-seen order. A contact with three numbers gives
		// three rows, which are merged into one bean.
		Map<Long, List<String>> numbers = new LinkedHashMap<Long, List<String>>();
		Map<Long, ContactBean> beans = new LinkedHashMap<Long, ContactBean>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					PROJECTION, null, null, null);
		} catch (SecurityException e) {
			// READ_CONTACTS not granted: an empty phone book
			Log.w("ContactProvider", "no access to the contacts", e);
		}
		// A null cursor, such as after a denied permission, yields an empty list.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Long contactId = cursor.getLong(0);
					ContactBean bean = beans.get(contactId);
					// Name and photo come from the contact's first row; later rows only add
					// numbers.
					if (bean == null) {
						bean = new ContactBean();
						bean.setContactId(contactId);
						bean.setName(cursor.getString(1));
						bean.setPhotoId(cursor.isNull(3) ? 0L : cursor.getLong(3));
						beans.put(contactId, bean);
						numbers.put(contactId, new ArrayList<String>());
					}
					if (!cursor.isNull(2)) {
						numbers.get(contactId).add(cursor.getString(2));
					}
				}
			} finally {
				cursor.close();
			}
		}
		List<ContactBean> contacts = new ArrayList<ContactBean>();
		for (ContactBean bean : beans.values()) {
			List<String> list = numbers.get(bean.getContactId());
			// The first number becomes the main one and the rest go to otherNumbers, which stays
			// null for a single number. A contact whose rows all lack a number keeps a null main
			// number.
			if (!list.isEmpty()) {
				bean.setPhoneNumber(list.get(0));
			}
			if (list.size() > 1) {
				bean.setOtherNumbers(list.subList(1, list.size()).toArray(new String[0]));
			}
			try {
				bean.setPinyin(PinyinHelper.getPinyin(bean.getName()));
				bean.setInitials(PinyinHelper.getInitials(bean.getName()));
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			contacts.add(bean);
		}
		Collections.sort(contacts, new Comparator<ContactBean>() {
			@Override
			public int compare(ContactBean a, ContactBean b) {
				// Pinyin is never null here because setPinyin turns null into "", so contacts
				// without a name sort first.
				return a.getPinyin().toLowerCase(Locale.US).compareTo(b.getPinyin().toLowerCase(Locale.US));
			}
		});
		return contacts;
	}

	/** The contacts that match the search text, in their order. */
	public static List<ContactBean> filter(List<ContactBean> contacts, CharSequence search) {
		// An empty query matches every contact, since contains("") is always true.
		String query = search.toString().trim().toLowerCase(Locale.US);
		List<ContactBean> result = new ArrayList<ContactBean>();
		for (ContactBean bean : contacts) {
			if (matches(bean, query)) {
				result.add(bean);
			}
		}
		return result;
	}

	private static boolean matches(ContactBean bean, String query) {
		String pinyin = bean.getPinyin().toLowerCase(Locale.US);
		String initials = bean.getInitials().toLowerCase(Locale.US);
		if ((bean.getName() != null && bean.getName().toLowerCase(Locale.US).contains(query))
				|| pinyin.contains(query) || initials.contains(query)) {
			return true;
		}
		// Numbers and T9 digits are tried only for an all-digit query. With the contact 张三, "97"
		// matches through the initials "zs", and "9426" matches through the pinyin "zhangsan",
		// whose T9 form is "94264726".
		if (query.matches("[0-9]+")) {
			for (String number : bean.getNumbers()) {
				// Stripping non-digits lets "138 0013" match the query "1380".
				if (number != null && number.replaceAll("[^0-9]", "").contains(query)) {
					return true;
				}
			}
			// Pinyin digits may match anywhere, but initials only match from the start.
			return toT9(pinyin).contains(query) || toT9(initials).startsWith(query);
		}
		return false;
	}

	/** The keypad digits of a text: "zs" gives "97". */
	static String toT9(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// Letters must already be lower case; any other character, upper-case letters
			// included, is dropped.
			if (c >= 'a' && c <= 'z') {
				sb.append(T9_KEYS.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
