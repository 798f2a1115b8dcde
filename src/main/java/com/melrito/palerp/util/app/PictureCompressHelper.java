/*
 * Shrinks images to fit within w by h and writes them as JPEG. compressPic(String) first reads
 * only the bounds, picks a power-of-two sample size to decode a smaller bitmap, then
 * compressBitmap scales it exactly to fit; the File overloads write that bitmap out and recycle
 * it.
 */
package com.melrito.palerp.util.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按给定的最大宽高等比缩小图片（只缩小不放大），另存为 JPEG
 */
public class PictureCompressHelper {

	private static final int DEFAULT_SIZE = 1280;// 默认最大边长
	private static final int QUALITY = 80;// JPEG 质量

	/**
	 * Public and read on every call, so changing them affects later compressions.
	 */
	public int w;
	public int h;

	public PictureCompressHelper() {
		this(DEFAULT_SIZE, DEFAULT_SIZE);
	}

	public PictureCompressHelper(int w, int h) {
		this.w = w;
		this.h = h;
	}

	/**
	 * 读取图片并压缩到最大宽高以内，读取失败返回 null
	 */
	public Bitmap compressPic(String picPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picPath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		int sample = 1;
		// 4000x3000 with 1280: 4000 / 2 = 2000 is at least 1280, so sample becomes 2; 4000 / 4 =
		// 1000 and 3000 / 4 = 750 are both below, so it decodes at 2000x1500.
		while (options.outWidth / (sample * 2) >= w || options.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
		if (bitmap == null)
			return null;
		return compressBitmap(bitmap);
	}

	/**
	 * 等比缩小位图到最大宽高以内；本身不超过时原样返回
	 */
	public Bitmap compressBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= w && height <= h)
			return bitmap;
		// Continuing that example, min(1280 / 2000, 1280 / 1500) = 0.64 gives 1280x960; Math.max
		// keeps each side at least one pixel.
		float scale = Math.min((float) w / width, (float) h / height);
		int newWidth = Math.max(1, Math.round(width * scale));
		int newHeight = Math.max(1, Math.round(height * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		// createScaledBitmap can hand back the same object, so only a distinct source is recycled.
		if (scaled != bitmap)
			bitmap.recycle();
		return scaled;
	}

	/**
	 * 原地压缩图片文件
	 */
	public void compressPic(File file) {
		// Works in place because the whole bitmap is decoded before the output file is opened and
		// truncated.
		compressPic(file, file);
	}

	/**
	 * 把 src 压缩后写入 des（JPEG）；src 不是图片时不写
	 */
	public void compressPic(File src, File des) {
		Bitmap bitmap = compressPic(src.getAbsolutePath());
		if (bitmap == null)
			return;
		File parent = des.getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(des);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This method owns the bitmap, so it is recycled whether or not the write succeeded.
			bitmap.recycle();
		}
	}
}
