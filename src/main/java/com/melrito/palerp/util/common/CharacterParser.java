/*
 * Turns text into pinyin initials by encoding each non-ASCII character to GB2312 and finding its
 * two-byte code among the CODES boundaries. getSelling builds the string of initials, and
 * getSortKey reduces it to one uppercase letter or "#". getInstance creates one shared instance
 * lazily on first use.
 */
package com.melrito.palerp.util.common;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（用于联系人排序和搜索）。
 * 按 GB2312 一级汉字（按拼音排列）的区位码区间取首字母，不用字表；二级汉字和其它字符原样保留。
 */
public class CharacterParser {

	// 一级汉字各声母区间的起始编码，与 LETTERS 一一对应；最后一个为一级汉字的结束编码
	private static final int[] CODES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
			0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static CharacterParser instance;

	public static CharacterParser getInstance() {
		if (instance == null)
			instance = new CharacterParser();
		return instance;
	}

	/**
	 * 单个汉字的拼音首字母（小写）；不是一级汉字时返回 0
	 */
	private char getFirstLetter(char c) {
		// ASCII passes through unchanged, with no encoding step.
		if (c < 0x80)
			return 0;
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		// Characters GB2312 cannot encode, or that encode to a single byte, get no letter.
		if (bytes.length != 2)
			return 0;
		// Joins the two bytes big-endian into one unsigned code; & 0xff strips the sign extension
		// of Java's signed bytes.
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		for (int i = 0; i < LETTERS.length; i++) {
			// CODES has one more entry than LETTERS, so CODES[i + 1] stays in range and each
			// interval is half-open.
			if (code >= CODES[i] && code < CODES[i + 1])
				return LETTERS[i];
		}
		return 0;
	}

	/**
	 * 把文本中的汉字换成拼音首字母（小写），其它字符不变，如 "张三abc" → "zsabc"
	 */
	public String getSelling(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			char letter = getFirstLetter(c);
			sb.append(letter != 0 ? letter : c);
		}
		return sb.toString();
	}

	/**
	 * 排序字母：首字的拼音首字母（大写 A-Z），不是字母时为 "#"
	 */
	public String getSortKey(String text) {
		String selling = getSelling(text);
		if (selling.length() > 0) {
			char c = Character.toUpperCase(selling.charAt(0));
			if (c >= 'A' && c <= 'Z')
				return String.valueOf(c);
		}
		// Digits, symbols, empty text and null all give "#"; "abc" gives "A".
		return "#";
	}
}
