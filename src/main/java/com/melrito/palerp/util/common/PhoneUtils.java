/*
 * Opens the phone dialer prefilled with a number; ACTION_DIAL places no call, and
 * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity context.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话相关
 */
public class PhoneUtils {

	/**
	 * 打开拨号界面并填入号码
	 */
	public static void callPhone(String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
