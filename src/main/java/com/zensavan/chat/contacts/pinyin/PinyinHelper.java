/*
 * Turns a name into pinyin or pinyin initials one character at a time, through pinyin4j with a
 * shared lower-case, toneless output format. Characters without a reading are kept as they are.
 */
package com.zensavan.chat.contacts.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of contact names (pinyin4j): each Chinese character becomes its first reading, lower case
 * without tones; other characters stay as they are.
 */
public final class PinyinHelper {
	/**
	 * Shared by all calls; the static block sets it up before first use.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinyinHelper() {
	}

	/** "张三" gives "zhangsan"; null gives null. */
	public static String getPinyin(String str) throws BadHanyuPinyinOutputFormatCombination {
		return join(str, false);
	}

	/** The first letter of each character's pinyin: "张三" gives "zs". */
	public static String getInitials(String str) throws BadHanyuPinyinOutputFormatCombination {
		return join(str, true);
	}

	private static String join(String str, boolean initials) throws BadHanyuPinyinOutputFormatCombination {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			// Only the first reading counts, and a character with no reading is kept itself, so
			// "A张" gives "Azhang".
			String part = readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
			// A kept character is one letter long, so initials keep it whole: "Tom张" gives "Tomz".
			sb.append(initials && part.length() > 0 ? part.substring(0, 1) : part);
		}
		return sb.toString();
	}
}
