/*
 * Tests whether external storage can be written by creating and deleting a probe file in its root,
 * and shows a long toast built from the chat_toast_show layout.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.melrito.palerp.R;

import java.io.File;
import java.util.Date;

public class SDCardUtil {

	/**
	 * 以最简单的方式判断SD卡能否读写
	 */
	public static boolean checkSDCardState() {
		File file = null;
		boolean ret = false;

		try {
			Date date = new Date();
			long times = date.getTime();
			String newpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + times + ".test";

			file = new File(newpath);
			// The result is what createNewFile returns, so false if a file with that timestamp
			// name already exists; any exception, such as a missing permission, also gives false.
			ret = file.createNewFile();
			file.delete();
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static void showSDCardError(Context context) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.chat_toast_show, null);
		toast.setView(layout);
		toast.show();
	}
}
