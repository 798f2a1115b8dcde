/*
 * Formats dates with a fresh SimpleDateFormat on every call in the China locale, so callers on
 * different threads share no formatter state.
 */
package com.melrito.palerp.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateHelper {

	/**
	 * 按 pattern 格式化日期
	 */
	public static String getDateString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 按 pattern 格式化当前时间
	 */
	public static String getToday(String pattern) {
		return getDateString(new Date(), pattern);
	}
}
