/*
 * Formats numbers and strings for display and request parameters; several helpers turn null into
 * "" so callers can concatenate the result without checks.
 */
package com.melrito.palerp.util.common;

import android.content.Context;

import com.melrito.palerp.util.app.TextViewUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

/**
 * 字符串与数字显示
 */
public class StringHelper {

	/**
	 * 金额等小数显示：保留两位小数（四舍五入），如 100 → "100.00"
	 */
	public static String getDouble(double value) {
		// Double.toString gives the shortest decimal form, so 2.675 rounds HALF_UP to "2.68";
		// building from the double directly would see 2.67499… and give "2.67".
		return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 保留一位小数（四舍五入），如 25 → "25.0"
	 */
	public static String getDoublePositionOne(double value) {
		return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		return TextViewUtil.dip2px(context, dpValue);
	}

	/**
	 * 用分隔符连接列表，如 [A, B] 与 "、" → "A、B"；空列表为 ""
	 */
	public static String ListToString(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The separator goes only between items, so a single item has none.
				if (i > 0)
					sb.append(separator);
				sb.append(list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 取 map 中的值，没有时为 ""
	 */
	public static String get(Map<String, String> map, String key) {
		if (map == null)
			return "";
		String value = map.get(key);
		return value == null ? "" : value;
	}

	/**
	 * GET 参数值：null 变为 ""（URL 编码由拼接查询串时统一完成）
	 */
	public static String encodeGetURL(String value) {
		return value == null ? "" : value;
	}

	/**
	 * POST 参数值：null 变为 ""（表单编码由 UrlEncodedFormEntity 完成）
	 */
	public static String encodePostURL(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 文本是否只由邮箱地址可用的字符（字母、数字、_ . -）组成
	 */
	public static boolean isEmailStr(String str) {
		// Needs at least one character, each from the class: "a.b-c_1" matches, while "" and null
		// do not.
		return str != null && str.matches("[A-Za-z0-9_.\\-]+");
	}
}
