/*
 * Holds one contact's data and search keys. The setters turn null into defaults, and getNumbers
 * joins the main number and the other numbers into the array that pick indexes refer to.
 */
package com.zensavan.chat.contacts.model;

/**
 * One phone-book contact: its name, main number and other numbers, photo, and the search keys
 * (pinyin, pinyin initials and their T9 digits) that the contact lists filter on.
 */
public class ContactBean {
	private Long contactId;
	private String name;
	private String phoneNumber;
	private String[] otherNumbers;
	/**
	 * photoId stays 0, and pinyin and initials stay "", rather than null, so sorting and matching
	 * need no null checks.
	 */
	private Long photoId = 0L;
	private String pinyin = "";
	private String initials = "";

	public Long getContactId() {
		return contactId;
	}

	public void setContactId(Long contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/** The numbers after the main one; null when there is only the main number. */
	public String[] getOtherNumbers() {
		return otherNumbers;
	}

	public void setOtherNumbers(String[] otherNumbers) {
		this.otherNumbers = otherNumbers;
	}

	/** The main number followed by the other numbers. */
	public String[] getNumbers() {
		// The array always has at least one slot, with numbers[0] null when there is no main
		// number. For example, main "1" with others {"2","3"} gives {"1","2","3"}.
		int others = otherNumbers == null ? 0 : otherNumbers.length;
		// Each call builds a new array, so writing into it leaves the bean unchanged.
		String[] numbers = new String[others + 1];
		numbers[0] = phoneNumber;
		for (int i = 0; i < others; i++) {
			numbers[i + 1] = otherNumbers[i];
		}
		return numbers;
	}

	public Long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId == null ? 0L : photoId;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin == null ? "" : pinyin;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials == null ? "" : initials;
	}
}
