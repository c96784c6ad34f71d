/*
 * Supplies rows for a flat contact list, one per ContactBean in the list given to the constructor,
 * each with a name, a main number, a photo and an optional letter header. The constructor derives
 * each contact's section letter from its pinyin, records the first position of each letter and
 * hands that map to the QuickAlphabeticBar. getView recycles rows through ContactItemHolder tags.
 * It recomputes the letters of its own row and the row above to decide whether to show a header.
 */
package com.zensavan.chat.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.chat.contacts.pinyin.PinyinHelper;
import com.zensavan.wifi.R;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 联系人适配器
 */
public final class ContactsAdapter extends BaseAdapter {
	private Context context;
	private ContentResolver resolver;
	private LayoutInflater inflater;
	private List contacts;
	private String[] sections;
	private HashMap letterPositions;
	/**
	 * Public map from position to a checked flag; for a list of size n it starts with keys 0 to
	 * n-1 all false, and this class writes it only here.
	 */
	public Map checkedStates;

	@SuppressWarnings("unchecked")
	public ContactsAdapter(Context aContext, List contactList, QuickAlphabeticBar alphabeticBar) {
		this.context = aContext;
		this.resolver = this.context.getContentResolver();
		this.inflater = LayoutInflater.from(this.context);
		this.contacts = contactList;
		this.letterPositions = new HashMap();
		this.sections = new String[this.contacts.size()];
		this.checkedStates = new HashMap(contactList.size());
		for(int i = 0; i < this.contacts.size(); i++) {//初始化checked
			checkedStates.put(i, false);
		}
		
		for(int i = 0; i < this.contacts.size(); i++) {
			
			// 当前汉语拼音首字母
			String currentKey = getSectionLetter(((ContactBean) this.contacts.get(i)).getName());
			// First occurrence wins, e.g. letters A, A, B at positions 0 to 2 give {A=0, B=2};
			// sorting the keys puts '#' ahead of every letter.
			if (!this.letterPositions.containsKey(currentKey)) {
				this.letterPositions.put(currentKey, i);
			}
		}
		
		Set sectionLetters = this.letterPositions.keySet();

		ArrayList sectionList = new ArrayList(sectionLetters);

		Collections.sort(sectionList);
		this.sections = new String[sectionList.size()];

		sectionList.toArray(this.sections);
		
		//设置首字母位置
		alphabeticBar.setLetterPositions(this.letterPositions);
	}
	
	/**
	 * 得到汉语拼音首字母（大写），取不到字母时返回“#”
	 */
	private static String getSectionLetter(String str) {
		String result = "#";

		try {
			String pinyin = PinyinHelper.getPinyin(str);
			if (pinyin == null) {
				return "#";
			}

			if (pinyin.trim().length() == 0) {
				return "#";
			}

			// trim() skips leading spaces, so the first non-space character is tested. The regex
			// on that single character only checks that it is A-Z or a-z; e.g. a pinyin starting
			// with 'z' gives "Z", one starting with a digit gives "#".
			char firstChar = pinyin.trim().substring(0, 1).charAt(0);

			// 正则表达式，判断首字母是否是英文字母
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");

			if (pattern.matcher(firstChar + "").matches()) {
				result = (firstChar + "").toUpperCase();
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// After a conversion failure the trace is printed and result is still "#".
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public final int getCount() {
		return this.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactItemHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.contacts_list_item, null);
			
			holder = new ContactItemHolder();
			holder.photo = (QuickContactBadge) convertView.findViewById(R.id.photo);
			holder.letterText = (TextView) convertView.findViewById(R.id.catalogText);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.numberText = (TextView) convertView.findViewById(R.id.numberText);
			
			convertView.setTag(holder);
		} else {
			holder = (ContactItemHolder) convertView.getTag();
		}
		ContactBean contactItem = (ContactBean) this.contacts.get(position);
		
		String name = contactItem.getName();
		String phoneNumber = contactItem.getPhoneNumber();
		holder.nameText.setText(name);
		holder.numberText.setText(phoneNumber);

		// 为了显示联系人的头像
		Long photoId = contactItem.getPhotoId();

		// A photo id of 0 means the default drawable; otherwise the photo stream is opened by
		// contact id.
		if (0 == photoId) {
			holder.photo.setImageResource(R.drawable.default_impression);
		} else {
			Long contactId = contactItem.getContactId(); // 当前联系人的id

			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(this.context.getContentResolver(), uri)) {
				Bitmap photo = BitmapFactory.decodeStream(input);
				holder.photo.setImageBitmap(photo); // 把得到的bitmap绑定到quickContactBadge
			} catch (IOException e) {
				// Only closing failed; the photo is already shown.
			}
		}
		
		// 获取首字母
		String letter = getSectionLetter(contactItem.getName());
		// Position 0 compares with a space, which getSectionLetter never returns, so the first row
		// always shows its header. Later rows show one only where the letter changes.
		String previousLetter = (position - 1) >= 0 ? getSectionLetter(((ContactBean) this.contacts.get(position - 1)).getName()) : " ";

		// 与上一项首字母不同时显示分组字母
		if (!previousLetter.equals(letter)) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(letter);
		} else {
			holder.letterText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
