/*
 * Thin static wrappers around Toast.makeText(...).show(); each call creates and shows a new toast,
 * so callers need a thread with a Looper, normally the UI thread.
 */
package com.melrito.palerp.util.app;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 统一管理
 */
public class T {

	/**
	 * 短时间显示 Toast
	 */
	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示 Toast
	 */
	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 自定义显示时长的 Toast
	 */
	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
