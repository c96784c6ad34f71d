/*
 * Backs the contact chooser's expandable list: each group is a contact from the activity's
 * contacts list, and each child is one of that contact's numbers. Every call reads
 * activity.contacts afresh, so replacing that list and notifying the adapter changes what is
 * shown. The letter positions handed to the QuickAlphabeticBar are computed only once, in the
 * constructor. Row views are recycled through holders kept as view tags, and the holder in use is
 * also written to the activity's groupHolder or childHolder field. Check marks come from
 * activity.selectedContacts, keyed by group position, on every bind.
 */
package com.zensavan.chat.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavan.chat.contacts.model.ContactBean;
import com.zensavan.wifi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

final class ChooseContactsAdapter extends BaseExpandableListAdapter {
	final ChooseContactsActivity activity;
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Section letters in sorted order, built from the keys of letterPositions.
	 */
	private String[] sections;
	/**
	 * Maps each section letter to the position of the first contact carrying it; the same map
	 * object is handed to the alphabetic bar.
	 */
	private HashMap letterPositions;
	
	public ChooseContactsAdapter(ChooseContactsActivity activity, Context context, QuickAlphabeticBar alphabeticBar) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.letterPositions = new HashMap();
		this.sections = new String[this.activity.contacts.size()];
		// Only the first contact per letter is recorded, e.g. keys A, A, B, # at positions 0 to 3
		// give {A=0, B=2, #=3}.
		for(int i = 0; i < this.activity.contacts.size(); i++) {
			// 当前汉语拼音首字母
			String currentKey = ChooseContactsActivity.getSectionLetter(this.activity.contacts.get(i).getName());
			if (!this.letterPositions.containsKey(currentKey)) {
				this.letterPositions.put(currentKey, i);
			}
		}
		
		Set sectionLetters = this.letterPositions.keySet();

		ArrayList sectionList = new ArrayList(sectionLetters);

		// String order puts '#' before any letter, so the example above sorts to #, A, B.
		Collections.sort(sectionList);
		this.sections = new String[sectionList.size()];

		sectionList.toArray(this.sections);
		
		// The bar keeps this map and uses it to move the list when a letter is touched.
		alphabeticBar.setLetterPositions(this.letterPositions);//设置首字母位置
	}
	
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// childPosition indexes the contact's getNumbers() array directly, within the count
		// reported by getChildrenCount.
		return this.activity.contacts.get(groupPosition).getNumbers()[childPosition];
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row gets a fresh holder and a recycled row reuses the one in its tag; either way
		// the activity's childHolder is left pointing at this row's holder.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.contacts_list_item_child, null);
			
			this.activity.childHolder = new ContactChildHolder(this.activity);
			this.activity.childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox);
			this.activity.childHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			
			convertView.setTag(this.activity.childHolder);
		} else {
			this.activity.childHolder = (ContactChildHolder) convertView.getTag();
		}
		{				
			String phoneNumber = (String) getChild(groupPosition, childPosition);
			if(!TextUtils.isEmpty(phoneNumber)) {				
				this.activity.childHolder.titleText.setText(phoneNumber);
			}
			
			// The check mark is set on every bind, or a recycled row would keep the state of the
			// number it showed before. A child is checked when its group's entry in
			// selectedContacts contains its position.
			if (this.activity.selectedContacts.get(groupPosition) != null
					&& this.activity.selectedContacts.get(groupPosition).contains(childPosition)) {
				this.activity.childHolder.checkBox.setChecked(true);
			} else {
				this.activity.childHolder.checkBox.setChecked(false);
			}
		}
		
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// A contact with two other numbers gets three children; a null otherNumbers array gives
		// zero, so that group has nothing to expand.
		return this.activity.contacts.get(groupPosition).getOtherNumbers() == null ? 0 : this.activity.contacts.get(groupPosition).getOtherNumbers().length + 1;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return this.activity.contacts.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return this.activity.contacts == null ? 0 : this.activity.contacts.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// As with child rows, the activity's groupHolder ends up as this row's holder whether the
		// row is new or recycled.
		if(convertView == null) {
			convertView = this.inflater.inflate(R.layout.contacts_list_item_group, null);
			
			this.activity.groupHolder = new ContactGroupHolder(this.activity);
			this.activity.groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox);
			this.activity.groupHolder.checkBox.setOnCheckedChangeListener(null); // 这儿的作用就是在刷新ListView的时候阻止接发OnChecked事件
			this.activity.groupHolder.checkBox.setSelected(false);//不选中
			this.activity.groupHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			this.activity.groupHolder.letterText = (TextView) convertView.findViewById(R.id.catalogText);
			this.activity.groupHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			this.activity.groupHolder.numberText = (TextView) convertView.findViewById(R.id.numberText);
			
			convertView.setTag(this.activity.groupHolder);
		} else {
			this.activity.groupHolder = (ContactGroupHolder) convertView.getTag();
		}
		
		ContactBean contactItem = this.activity.contacts.get(groupPosition);
		String name = contactItem.getName(); // 当前联系人姓名
		String phoneNumber = contactItem.getPhoneNumber(); // 当前电话号码
		this.activity.groupHolder.nameText.setText(name);
		String[] otherNumbers = contactItem.getOtherNumbers();
		// INVISIBLE keeps the box's space in the layout, so rows with and without a main number
		// stay aligned.
		if(TextUtils.isEmpty(phoneNumber)) {
			this.activity.groupHolder.checkBox.setVisibility(View.INVISIBLE);//没有手机号码，不显示选择框
		} else {
			this.activity.groupHolder.checkBox.setVisibility(View.VISIBLE);//显示选择框
		}
		
		// With any other numbers, the number line shows a fixed label instead of the main number.
		if(otherNumbers != null && otherNumbers.length > 0) {
			this.activity.groupHolder.numberText.setText("多号码");
		} else {
			this.activity.groupHolder.numberText.setText(phoneNumber);
		}

		// 为了显示联系人的头像
		Long photoId = contactItem.getPhotoId(); // 当前联系人的头像的id
		// A photo id of 0 selects the default drawable; otherwise the photo stream is opened by
		// the contact id, not the photo id.
		if (0 == photoId) {
			this.activity.groupHolder.photo.setImageResource(R.drawable.default_impression);
		} else {
			ContentResolver resolver = this.context.getContentResolver();
			Long contactId = contactItem.getContactId(); // 当前联系人的id

			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
			try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri)) {
				Bitmap photo = BitmapFactory.decodeStream(input); // decodeStream
																	// 从输入流中获取图片
				this.activity.groupHolder.photo.setImageBitmap(photo); // 把得到的bitmap绑定到头像控件
			} catch (IOException e) {
				// Only closing failed; the photo is already shown.
			}
		}
		
		// 获取首字母
		String letter = ChooseContactsActivity.getSectionLetter(contactItem.getName());
		// Row 0 is compared with a single space, so it shows its header for any letter other than
		// a space. Later rows show a header only where the letter differs from the row above.
		String previousLetter = (groupPosition - 1) >= 0 ? ChooseContactsActivity.getSectionLetter(this.activity.contacts.get(groupPosition - 1).getName()) : " ";
		// 与上一项首字母不同时显示分组字母
		if (!previousLetter.equals(letter)) {
			this.activity.groupHolder.letterText.setVisibility(View.VISIBLE);
			this.activity.groupHolder.letterText.setText(letter);
		} else {
			this.activity.groupHolder.letterText.setVisibility(View.GONE);
		}

		// 若此联系人已经选中，则将checkbox选中
		if (this.activity.selectedContacts.containsKey(groupPosition)) {
			this.activity.groupHolder.checkBox.setChecked(true);
		} else {
			this.activity.groupHolder.checkBox.setChecked(false);
		}
		
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
