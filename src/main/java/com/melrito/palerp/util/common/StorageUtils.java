/*
 * Storage helpers that check whether external storage is mounted, build a time-based path for a
 * new video file, and read an image's pixel size without keeping the decoded image.
 */
package com.melrito.palerp.util.common;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.melrito.palerp.util.httpdao.HttpConstants;

public class StorageUtils {

	public static boolean checkExternalStorageAvailable() {
		boolean appSdCardAvailable = true;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as available, so a read-only mount or any other state returns
		// false.
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			appSdCardAvailable = false;
		} else {
			appSdCardAvailable = true;
		}
		return appSdCardAvailable;
	}
	
	// 获取视频文件的文件名
	public static String getFileName() {
		String fileName = HttpConstants.SAVE_VIDEO_PATH_TOSD  + StringUtils.getlongDate() + ".mp4"; // 按时间生成文件名字
		FileUtils.iscreatePath(fileName);
		return fileName;
	}

	public static int[] getImageParam(String imagePath) {
		int[] results = new int[2];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置此参数是去只获取图片大小，不把把图片加载到内存中去
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile fills in only the size fields, returned as width
		// then height.
		BitmapFactory.decodeFile(imagePath, options);

		results[0] = options.outWidth;
		results[1] = options.outHeight;
		return results;
	}
}
