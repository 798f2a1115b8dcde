/*
 * Static text helpers that keep no state: the current time in milliseconds as text, a
 * mobile-number check, an integer parse with a fallback value, and a clipboard copy.
 */
package com.melrito.palerp.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 常用字符串操作
 */
public class StringUtils {

	/**
	 * 以当前毫秒数作为文件名
	 */
	public static String getlongDate() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 是否为手机号（1 开头的 11 位数字）
	 */
	public static boolean isMobile(String mobile) {
		// String.matches must match the whole text, so a number with spaces or twelve digits
		// fails, and null gives false.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * 文本转整数，无法转换时返回 defValue
	 */
	public static int toInt(String str, int defValue) {
		try {
			// Surrounding spaces are trimmed, so " 12 " gives 12. Null text, "1.5" and values
			// beyond the int range all return defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
