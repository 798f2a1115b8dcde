/*
 * Converts server time texts to Date and back into display and query formats. Every reader goes
 * through parse, which tidies the text and tries four patterns from longest to shortest. On
 * failure it returns null instead of throwing, and each caller decides what null becomes: the
 * original text, "", now, 0 or false. Date arithmetic uses Calendar and writes the result as day
 * or month text depending on the input's length. Comparisons format both dates first and then
 * compare the texts.
 */
package com.melrito.palerp.util.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：服务器时间为 "yyyy-MM-dd HH:mm:ss" 文本（也接受 "T" 分隔、"/" 分隔、只到分钟/日/月的写法）。
 * 日期选择用 "yyyy-MM-dd"（按天）和 "yyyy-MM"（按月）两种文本。
 */
public class TimeUtil {

	/** 完整时间格式，聊天消息的 CreateTime 以此格式保存 */
	public static final SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/**
	 * The first pattern that passes the length check and parses wins, so longer forms must come
	 * before their own prefixes.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM" };

	/**
	 * 解析时间文本，无法解析时返回 null
	 */
	private static Date parse(String time) {
		if (TextUtils.isEmpty(time))
			return null;
		// "2024/05/03T10:20:30.123" becomes "2024-05-03 10:20:30.123" here, and the fraction is
		// cut off just below.
		String s = time.trim().replace('T', ' ').replace('/', '-');
		int dot = s.indexOf('.');
		// A dot is treated as the start of fractional seconds only when it comes after the first
		// character.
		if (dot > 0)
			s = s.substring(0, dot);
		for (String pattern : PATTERNS) {
			// A pattern is tried only if the text is at most two characters shorter than it.
			// "2024-05-03" (10 characters) skips the two time patterns, which need 17 and 14, and
			// is parsed by "yyyy-MM-dd", which needs 8.
			if (s.length() < pattern.length() - 2)
				continue;
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
				// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
				// over into the next year.
				format.setLenient(false);
				// parse(String) stops at the end of the pattern and ignores anything after it. So
				// "2024-05-03 10:20:xx" fails the seconds pattern but still parses with
				// "yyyy-MM-dd HH:mm".
				return format.parse(s);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 按 pattern 重新格式化时间文本；无法解析时原样返回（null 返回 ""）
	 */
	private static String reformat(String time, String pattern) {
		Date date = parse(time);
		// Text that cannot be parsed is returned unchanged, so a display field shows the raw
		// server text instead of nothing.
		if (date == null)
			return time == null ? "" : time;
		return format(date, pattern);
	}

	/**
	 * 是否为只到月的文本（yyyy-MM）
	 */
	private static boolean isMonthText(String time) {
		// Decided by trimmed length alone: "2024-05" (7 characters) counts as month text, and
		// "2024-5-3" (8 characters) does not.
		return time != null && time.trim().length() <= 7;
	}

	// ---------------------------------------------------------------- 当前时间文本

	/** yyyy-MM-dd */
	public static String getTime(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** yyyy-MM-dd */
	public static String getTime2(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** yyyy-MM（按月查询） */
	public static String getTime10(Date date) {
		return format(date, "yyyy-MM");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getTimesdf(Date date) {
		// Uses the shared static sdformat instead of building a new formatter.
		return sdformat.format(date);
	}

	/** 年份，如 "2024" */
	public static String getYear7(String time) {
		return reformat(time, "yyyy");
	}

	/** 月份数字，如 "5" */
	public static String getMonth7(String time) {
		Date date = parse(time);
		if (date == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar months count from 0, hence the +1: "2024-05-03" gives "5". Text that cannot be
		// parsed gives "".
		return String.valueOf(c.get(Calendar.MONTH) + 1);
	}

	public static String timeGetYear(String time, String pattern) {
		return getPart(time, pattern, "yyyy");
	}

	public static String timeGetMonth(String time, String pattern) {
		return getPart(time, pattern, "MM");
	}

	public static String timeGetDay(String time, String pattern) {
		return getPart(time, pattern, "dd");
	}

	/**
	 * Unlike parse, this uses the caller's pattern as given, with default lenient parsing. Any
	 * failure, including null text, gives "". Example: "2024-05-03" with pattern "yyyy-MM-dd" and
	 * part "MM" gives "05".
	 */
	private static String getPart(String time, String pattern, String part) {
		try {
			Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
			return format(date, part);
		} catch (Exception e) {
			return "";
		}
	}

	// ---------------------------------------------------------------- 显示格式

	/** yyyy-MM-dd HH:mm */
	public static String formatTime(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * isFriendly 为 true 时按聊天习惯显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，其余 "yyyy-MM-dd HH:mm"
	 */
	public static String formatTime(String time, boolean isFriendly) {
		if (!isFriendly)
			return formatTime(time);
		Date date = parse(time);
		if (date == null)
			return time == null ? "" : time;
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Yesterday is worked out from a copy of now, so on 1 January a time on 31 December still
		// shows as yesterday. The same-year day difference below cannot catch that case.
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		if (c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR))
			return "昨天 " + format(date, "HH:mm");
		if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			// Within the same year, a difference of 0 shows only the time. A later date this year
			// gives a negative difference and falls through to "MM-dd HH:mm".
			int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
			if (days == 0)
				return format(date, "HH:mm");
			if (days == 1)
				return "昨天 " + format(date, "HH:mm");
			return format(date, "MM-dd HH:mm");
		}
		return format(date, "yyyy-MM-dd HH:mm");
	}

	/** yyyy-MM-dd */
	public static String formatTime2(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	/** MM-dd（图表横轴第二行） */
	public static String formatTime6(String time) {
		return reformat(time, "MM-dd");
	}

	/** yyyy-MM（按月图表横轴） */
	public static String formatTime10(String time) {
		return reformat(time, "yyyy-MM");
	}

	/** yyyy（按天图表横轴第一行） */
	public static String formatTimeYear(String time) {
		return reformat(time, "yyyy");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatTimesdf(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm:ss");
	}

	// ---------------------------------------------------------------- 毫秒

	/** 时间文本转毫秒，无法解析时为当前时间 */
	public static long getTimeLong(String time) {
		Date date = parse(time);
		// Empty text, or text that cannot be parsed, counts as the current moment.
		return date == null ? System.currentTimeMillis() : date.getTime();
	}

	/** 时间文本转毫秒，无法解析时为 0 */
	public static long getTimeLong2(String time) {
		Date date = parse(time);
		// 0 is the epoch, so text that cannot be parsed counts as the earliest possible time.
		return date == null ? 0 : date.getTime();
	}

	// ---------------------------------------------------------------- 日期加减

	private static String add(String time, int field, int amount) {
		Date date = parse(time);
		if (date == null)
			return time;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar clamps the day when the target month is shorter: "2024-01-31" plus one month
		// gives "2024-02-29".
		c.add(field, amount);
		// The output form follows the input's length, for days as well as months. "2024-05" plus
		// one month gives "2024-06", and "2024-05" plus one day gives "2024-05", because 2 May is
		// written as a month.
		return format(c.getTime(), isMonthText(time) ? "yyyy-MM" : "yyyy-MM-dd");
	}

	/** 加减天数，返回 yyyy-MM-dd */
	public static String addDayToDate(String time, int day) {
		return add(time, Calendar.DAY_OF_MONTH, day);
	}

	/** 加减月数；yyyy-MM 输入返回 yyyy-MM，否则 yyyy-MM-dd */
	public static String addMonthToDate(String time, int month) {
		return add(time, Calendar.MONTH, month);
	}

	/** 加减月数，返回 yyyy-MM-dd */
	public static String MonthAdd2(String time, int month) {
		Date date = parse(time);
		if (date == null)
			return time;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.MONTH, month);
		// The result is always a full date, even for month input: "2024-05" plus one month gives
		// "2024-06-01".
		return format(c.getTime(), "yyyy-MM-dd");
	}

	// ---------------------------------------------------------------- 比较

	/**
	 * time1 是否晚于 time2（按天比较；yyyy-MM 文本按该月 1 日）；任一无法解析时为 false
	 */
	public static boolean isBigDay(String time1, String time2) {
		Date d1 = parse(time1);
		Date d2 = parse(time2);
		if (d1 == null || d2 == null)
			return false;
		// Zero-padded yyyy-MM-dd texts sort in date order, so comparing the texts is enough. The
		// time of day is dropped, so two times on the same day give false.
		return format(d1, "yyyy-MM-dd").compareTo(format(d2, "yyyy-MM-dd")) > 0;
	}

	/**
	 * time1 所在月份是否晚于 time2 所在月份；任一无法解析时为 false
	 */
	public static boolean isBigDayMonth(String time1, String time2) {
		Date d1 = parse(time1);
		Date d2 = parse(time2);
		if (d1 == null || d2 == null)
			return false;
		// The same comparison at month level: "2024-05-31" against "2024-05-01" gives false, and
		// "2024-06-01" against either gives true.
		return format(d1, "yyyy-MM").compareTo(format(d2, "yyyy-MM")) > 0;
	}
}
