/*
 * Computes sample sizes for decoding local images smaller by reading only their bounds, and opens
 * an image file in an external viewer.
 */
package com.melrito.palerp.util.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * 位图尺寸计算与本地图片查看
 */
public class BitmapUtils {

	/**
	 * 按 2 的幂计算缩小倍数，使解码后的宽高都不小于 reqWidth/reqHeight
	 */
	public static int calculateInSampleSize(String picPath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = decodeBounds(picPath);
		int inSampleSize = 1;
		// A failed read leaves both bounds at -1, so the result stays 1.
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			final int halfHeight = options.outHeight / 2;
			final int halfWidth = options.outWidth / 2;
			// 4000x3000 asking for 1000x1000: the halves are 2000 and 1500; at 2 they become 1000
			// and 750, so the loop stops at 2 and both decoded sides stay at or above the request.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 宽、高分别与 reqWidth/reqHeight 之比中较大的一个（向上取整，最小为 1）
	 */
	public static int calculateInSampleSizeWH(String picPath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = decodeBounds(picPath);
		int widthRatio = (int) Math.ceil((double) options.outWidth / reqWidth);
		int heightRatio = (int) Math.ceil((double) options.outHeight / reqHeight);
		// Not rounded to a power of two: 4000x3000 for 1000x1000 gives ratios 4 and 3, so 4; a
		// failed read yields 0 and the floor of 1 applies.
		return Math.max(1, Math.max(widthRatio, heightRatio));
	}

	private static BitmapFactory.Options decodeBounds(String picPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		return options;
	}

	/**
	 * 用系统图片查看器打开本地图片（图片过大不便在应用内解码时）
	 */
	public static void showLocalPic(Activity activity, String picPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(picPath)), "image/*");
		activity.startActivity(intent);
	}
}
