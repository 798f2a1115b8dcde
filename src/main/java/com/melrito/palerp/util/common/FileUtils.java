/*
 * Static helpers for local files: listing a directory into SdFileModel rows, MIME lookup, creating
 * directories, reading and writing UTF-8 text, and asking the media scanner to index a file. I/O
 * failures while reading or writing are printed and end in an empty result rather than an
 * exception.
 */
package com.melrito.palerp.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.melrito.palerp.util.doman.file.SdFileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地文件操作
 */
public class FileUtils {

	/**
	 * SD卡根目录
	 */
	public static String getSDRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 列出目录下的文件和子目录（不含隐藏文件）；目录不存在时为空列表
	 */
	public static List<SdFileModel> listPath(String path) {
		List<SdFileModel> list = new ArrayList<SdFileModel>();
		File dir = new File(path);
		// listFiles returns null when the path is missing, is not a directory or cannot be read,
		// and each case gives an empty list.
		File[] files = dir.listFiles();
		if (files == null)
			return list;
		// One formatter per listing, with times to the minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		for (File file : files) {
			// Names starting with a dot are skipped even where isHidden does not report them.
			if (file.isHidden() || file.getName().startsWith("."))
				continue;
			SdFileModel model = new SdFileModel();
			model.setFilename(file.getName());
			model.setFilepath(file.getAbsolutePath());
			model.setParentfilepath(file.getParent());
			model.setFiletime(sdf.format(new Date(file.lastModified())));
			model.setIsFileDirectory(file.isDirectory());
			// Directories carry an empty size and extension so they can be shown without those
			// fields.
			if (file.isDirectory()) {
				model.setFilesize("");
				model.setExtensionname("");
			} else {
				model.setFilesize(formatFileSize(file.length()));
				String ext = FileUtility.getExtensionName(file.getName());
				// Stored with its dot, so "a.pdf" gives ".pdf" and a name without an extension
				// gives "".
				model.setExtensionname(ext.length() > 0 ? "." + ext : "");
			}
			list.add(model);
		}
		return list;
	}

	/**
	 * 文件名（路径最后一段）
	 */
	public static String getFileName(String filePath) {
		return FileUtility.getFileCompName(filePath);
	}

	/**
	 * 文件大小显示，如 "1.50KB"（FileManager.computeFileSize）
	 */
	public static String formatFileSize(long size) {
		return FileManager.computeFileSize(size);
	}

	/**
	 * 按扩展名取 MIME 类型，未知类型为任意类型
	 */
	public static String getMIMEType(File file) {
		String ext = FileUtility.getExtensionName(file.getName()).toLowerCase(Locale.getDefault());
		// MimeTypeMap is looked up with a lower-case extension without the dot.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type == null) {
			if (ext.equals("amr"))
				type = "audio/amr";
			else
				type = "*/*";
		}
		return type;
	}

	/**
	 * 创建目录（含上级目录）
	 */
	public static void createFile(String dirPath) {
		File dir = new File(dirPath);
		if (!dir.exists())
			dir.mkdirs();
	}

	/**
	 * 确保文件所在目录存在，返回目录是否可用
	 */
	public static boolean iscreatePath(String filePath) {
		File parent = new File(filePath).getParentFile();
		// A bare file name has no parent directory, which counts as failure.
		if (parent == null)
			return false;
		// mkdirs runs only when the directory is missing.
		return parent.exists() || parent.mkdirs();
	}

	/**
	 * 文件是否存在
	 */
	public static boolean isFileExist(String filePath) {
		return filePath != null && filePath.length() > 0 && new File(filePath).exists();
	}

	/**
	 * 文件是否存在且不是目录
	 */
	public static boolean checkFilePathExists(String filePath) {
		return isFileExist(filePath) && new File(filePath).isFile();
	}

	/**
	 * 通知系统图库：insertImage 返回的内容地址
	 */
	public static void RemindSystem(String uri, Context context) {
		if (uri == null)
			return;
		// A null URI, as from a failed insert, sends no broadcast.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri)));
	}

	/**
	 * 通知系统图库：本地文件路径
	 */
	public static void RemindSystemPath(String filePath, Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
	}

	/**
	 * 读取文本文件，文件不存在或读取失败时为 ""
	 */
	public static String readFileSdcardFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists())
			return "";
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized to the file length; the loop keeps reading because read may
			// return fewer bytes than asked, and stops early at end of file.
			byte[] buffer = new byte[(int) file.length()];
			int read = 0;
			while (read < buffer.length) {
				int n = in.read(buffer, read, buffer.length - read);
				if (n < 0)
					break;
				read += n;
			}
			// Decodes only the bytes actually read.
			return new String(buffer, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 写文本文件（覆盖），dirPath 为文件所在目录，不存在时先创建
	 */
	public static void writeFileSdcardFile(String filePath, String content, String dirPath) {
		// Creates dirPath first so the stream can open; an existing file is truncated and
		// rewritten.
		createFile(dirPath);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
