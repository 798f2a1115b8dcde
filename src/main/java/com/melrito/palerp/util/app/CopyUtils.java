/*
 * Exposes two showPopup_top entry points; the TextView form reads the view's current text and
 * forwards it, with the same flag and context, to the String form.
 */
package com.melrito.palerp.util.app;

import android.content.Context;
import android.widget.TextView;

public class CopyUtils {
    public static void showPopup_top(TextView view,boolean isShow,Context context)
	{
		// View must be non-null.
		String str = view.getText().toString();
		showPopup_top(str,isShow,context);
	}
	public static void showPopup_top(String str,boolean isShow,Context context)
	{
	}
    
    
}
