/*
 * Maps a file path to a drawable by its lower-cased extension. isPic tests for image extensions,
 * getIconId checks groups of document, spreadsheet, slide, text, archive, audio, video and package
 * extensions in turn, and any other extension falls back to a generic file icon.
 */
package com.melrito.palerp.util.app;

import android.widget.ImageView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.common.FileUtility;

import java.util.Locale;

/**
 * 按文件扩展名取文件类型图标
 */
public class FileTypeIcon {

	private static String getExtension(String filePath) {
		// Lower-casing makes "PHOTO.JPG" and "photo.jpg" match alike in every check below.
		return FileUtility.getExtensionName(filePath).toLowerCase(Locale.getDefault());
	}

	/**
	 * 是否为图片文件
	 */
	public static boolean isPic(String filePath) {
		String ext = getExtension(filePath);
		return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
				|| ext.equals("bmp") || ext.equals("webp");
	}

	/**
	 * 文件类型对应的图标资源
	 */
	public static int getIconId(String filePath) {
		String ext = getExtension(filePath);
		// Images are tested first through isPic, so each extension listed there maps to the
		// picture icon.
		if (isPic(filePath)) {
			return R.drawable.icon_jpg;
		} else if (ext.equals("doc") || ext.equals("docx") || ext.equals("wps")) {
			return R.drawable.icon_doc;
		} else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("et")) {
			return R.drawable.icon_xls;
		} else if (ext.equals("ppt") || ext.equals("pptx") || ext.equals("dps")) {
			return R.drawable.icon_ppt;
		} else if (ext.equals("pdf")) {
			return R.drawable.icon_pdf;
		} else if (ext.equals("txt") || ext.equals("log")) {
			return R.drawable.icon_txt;
		} else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z")) {
			return R.drawable.icon_zip;
		} else if (ext.equals("mp3") || ext.equals("amr") || ext.equals("wav") || ext.equals("aac")
				|| ext.equals("m4a")) {
			return R.drawable.icon_music;
		} else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("mov")
				|| ext.equals("rmvb") || ext.equals("mkv")) {
			return R.drawable.icon_video;
		} else if (ext.equals("apk")) {
			return R.drawable.icon_apk;
		}
		// Reached for any extension not listed above, such as "exe", and for a path without an
		// extension.
		return R.drawable.icon_file;
	}

	/**
	 * 按文件路径给 ImageView 设置类型图标
	 */
	public static void setImageResourceByFilePath(ImageView imageView, String filePath) {
		imageView.setImageResource(getIconId(filePath));
	}
}
