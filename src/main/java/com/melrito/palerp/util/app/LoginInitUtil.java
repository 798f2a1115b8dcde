/*
 * Keeps the Context passed to its constructor; nothing shown reads it.
 */
package com.melrito.palerp.util.app;

import android.content.Context;

public class LoginInitUtil {
	private Context mContext;

	public LoginInitUtil(Context context) {
		mContext = context;
	}

}
