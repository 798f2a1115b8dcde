/*
 * Copies files, splits names and paths at their last dot or slash, sorts files into kinds by
 * lowercase suffix, and turns a local SdFileModel or a FileModel into FileModels records. copyFile
 * uses getExtensionName and getFileDireNameNoEx to build a new destination name when the target
 * exists. getFileFromSelft uses the suffix checks to pick a type code. The static isSuccess flag
 * is shared by all callers and each copyFile call overwrites it, so it must be read right after
 * the call it belongs to.
 */
package com.melrito.palerp.util.common;

import android.text.TextUtils;

import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.file.SdFileModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtility {

	/**
	 * Becomes true once the copy loop ends without an exception; a later failure to close a stream
	 * does not reset it.
	 */
	public static boolean isSuccess = false;

	/**
	 * 复制文件，目标文件已存在时在文件名后追加时间戳
	 *
	 * @param srcFileName
	 *           源文件绝对路径
	 * @param destFileName
	 *           目标文件绝对路径
	 * @return 结果提示信息
	 */
	public static String copyFile(String srcFileName, String destFileName) {
		// Returns a message instead of throwing. Each failure path clears isSuccess first, and the
		// success message carries the final destination path, which may differ from destFileName.
		String message;

		// 判断源文件是否存在
		File srcFile = new File(srcFileName);
		if (!srcFile.exists()) {
			isSuccess = false;
			message = "复制文件失败：原文件";
			return message;
		} else if (!srcFile.isFile()) {
			isSuccess = false;
			message = "复制文件失败：" + srcFileName + "不是一个文件！";
			return message;
		}
		// 获取目标文件
		File destFile = new File(destFileName);
		// 判断目标文件是否存在
		if (destFile.exists()) {
			// 如果目标文件存在则拼装文件名
			String str, str1;

			// Example: an existing /sdcard/a/photo.jpg gives str = "jpg" and str1 =
			// "/sdcard/a/photo", so the copy goes to /sdcard/a/photo<current millis>.jpg; a name
			// with no dot gets an empty extension and so ends with a bare dot.
			str = getExtensionName(destFile.getName());
			str1 = destFile.getParent() + File.separator + getFileDireNameNoEx(destFile.getName());

			destFileName = str1 + System.currentTimeMillis() + "." + str;
			destFile = new File(destFileName); // 生成一个新的目标文件
		}
		// 如果目标文件所在路径不存在，则创建路径
		if (!destFile.getParentFile().exists()) {
			// 如果目标文件所在的目录不存在，则创建目录
			if (!destFile.getParentFile().mkdirs()) {
				isSuccess = false;

				message = "复制文件失败：创建目标文件所在的目录失败！";
				return message;
			}
		}

		// 准备复制文件
		// 读取的位数
		int byteread = 0;
		// 输入流
		InputStream in = null;
		// 输出流
		OutputStream out = null;
		try {
			// 打开源文件
			in = new FileInputStream(srcFile);
			// 打开目标文件的输出流
			out = new FileOutputStream(destFile);
			// Writes only byteread bytes each pass, so a short final chunk adds no leftover bytes
			// from the 1024-byte buffer.
			byte[] buffer = new byte[1024];

			// 一次读取1024个字节，当byteread为-1说明文件结尾
			while ((byteread = in.read(buffer)) != -1) {
				// 将读取的字节写入到输出流中
				out.write(buffer, 0, byteread);
			}
			// 复制成功
			isSuccess = true;
			message = "收藏成功，" + destFileName;
		} catch (Exception e) {
			isSuccess = false;
			message = "收藏失败";
		} finally {
			// 关闭所有文件流
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return message;
	}

	/**
	 * Java 文件操作 获取文件扩展名
	 *
	 */
	public static String getExtensionName(String filename) {
		// Takes the text after the last dot: "a.tar.gz" gives "gz" and ".nomedia" gives "nomedia".
		// A trailing dot, no dot at all, null or empty input all give "".
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return "";
	}

	/**
	 * Java 文件操作 获取不带扩展名的文件名
	 *
	 */
	public static String getFileNameNoEx(String filename) {
		// Cuts the base name between the last slash and the last dot: "/sd/x/pic.png" has its
		// slash at 5 and its dot at 9, giving "pic". Input with no dot, with its last dot before
		// the last slash as in "/sd.card/file", or like ".nomedia" with its dot at 0, comes back
		// unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			int Start = filename.lastIndexOf("/");
			if (Start < 0) {
				Start = 0;
			}
			if ((dot > -1) && (dot < (filename.length())) && Start < dot) {
				return filename.substring(filename.lastIndexOf("/") + 1, dot);
			}
		}
		return filename;
	}

	/**
	 * 获取不带扩展名的文件绝对路径
	 */
	public static String getFileDireNameNoEx(String filename) {
		// Drops everything from the last dot on and keeps the directories: "/sd/pic.png" gives
		// "/sd/pic". Slashes are not checked, so "/sd.card/file" gives "/sd", and input with no
		// dot comes back unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	/**
	 * 获取完整的文件名，带扩展名
	 */
	public static String getFileCompName(String filePath) {
		// Returns the text after the last "/": "/sd/pic.png" gives "pic.png" and a trailing slash
		// gives "". A path with no slash, null or empty comes back unchanged.
		if ((filePath != null) && (filePath.length() > 0)) {
			int dot = filePath.lastIndexOf("/");
			if ((dot > -1) && (dot < (filePath.length()))) {
				return filePath.substring(dot + 1, filePath.length());
			}
		}
		return filePath;
	}

	/**
	 * 判断是非是图片类型
	 *
	 * @param fileName
	 * @return boolean
	 */
	public static boolean isPicType(String fileName) {
		// Matches the lowercased suffix, so full paths and names such as "IMG.JPG" both match; a
		// null name throws NullPointerException.
		return fileName.toLowerCase().endsWith(".bmp")
				|| fileName.toLowerCase().endsWith(".jpg")
				|| fileName.toLowerCase().endsWith(".png")
				|| fileName.toLowerCase().endsWith(".gif")
				|| fileName.toLowerCase().endsWith(".jpeg")
				|| fileName.toLowerCase().endsWith(".ico")
				|| fileName.toLowerCase().endsWith(".tif");
	}

	/**
	 * 判断是非是视频类型
	 *
	 * @param fileType
	 * @return boolean
	 */
	public static boolean isVideoType(String fileType) {
		return fileType.toLowerCase().endsWith(".3gp")
				|| fileType.toLowerCase().endsWith(".mp4")
				|| fileType.toLowerCase().endsWith(".wmv");
	}

	/**
	 * 判断是非是语音类型
	 *
	 * @param fileType
	 * @return boolean
	 */
	public static boolean isVoiceType(String fileType) {
		return fileType.toLowerCase().endsWith(".amr");
	}

	/**
	 * 判断是非是音频类型
	 *
	 * @param fileType
	 * @return boolean
	 */
	public static boolean isAudioType(String fileType) {
		// ".3gp" and ".mp4" also match isVideoType. getFileFromSelft gives those files the video
		// type.
		return fileType.toLowerCase().endsWith(".wma")
				|| fileType.toLowerCase().endsWith(".3gp")
				|| fileType.toLowerCase().endsWith(".mp4")
				|| fileType.toLowerCase().endsWith(".aac")
				|| fileType.toLowerCase().endsWith(".mp3")
				|| fileType.toLowerCase().endsWith(".ogg")
				|| fileType.toLowerCase().endsWith(".wav")
				|| fileType.toLowerCase().endsWith(".imy")
				|| fileType.toLowerCase().endsWith(".ota")
				|| fileType.toLowerCase().endsWith(".rtx")
				|| fileType.toLowerCase().endsWith(".rtttl")
				|| fileType.toLowerCase().endsWith(".mid")
				|| fileType.toLowerCase().endsWith(".xmf")
				|| fileType.toLowerCase().endsWith(".mxmf")
				|| fileType.toLowerCase().endsWith(".m4a");
	}

	/**
	 * 根据本地文件信息构造 FileModels对象
	 *
	 * @param sdfilemodel
	 * @return FileModels
	 */
	public static FileModels getFileFromSelft(SdFileModel sdfilemodel) {
		// Puts the same path into filepath, localpath and thumbnail path, and the name from
		// FileUtils.getFileName into alias and description. The value from FileManager.getFileByte
		// is stored as filelength, and also as voice or video length.
		FileModels file = new FileModels();
		// 获取文件路径
		String filePath = sdfilemodel.getFilepath();
		// 获取文件名称
		String fileName = FileUtils.getFileName(filePath);
		// 获取文件大小
		int fileLength = FileManager.getFileByte(sdfilemodel.getFilepath());

		// "4" stays when no suffix check matches; picture suffixes give "1", audio-only suffixes
		// "2" and video suffixes "5".
		String fileType = "4";
		// 通过文件后缀名判断文件类型
		if (isPicType(filePath)) {
			fileType = "1";
			int[] image_size = StorageUtils.getImageParam(filePath);
			file.setImagewidth(image_size[0] + "");
			file.setImageheight(image_size[1] + "");
		} else if (isAudioType(filePath) && !isVideoType(filePath)) {
			fileType = "2";
			file.setVoicelength(fileLength + "");
		} else if (isVideoType(filePath)) {
			fileType = "5";
			file.setVideolength(fileLength + "");
		}

		// 设置FileModels 信息
		file.setLocalpath(filePath);
		file.setFiletype(fileType);
		file.setFilelength(fileLength + "");
		file.setFilepath(filePath);
		file.setThumbnailfilepath(filePath);
		file.setExtensionname(sdfilemodel.getExtensionname());
		file.setAliasfilename(fileName);
		file.setDescription(fileName);
		return file;
	}

	/**
	 * 根据本fileMode构造List<FileModels>
	 *
	 * @param model
	 * @return List<FileModels>
	 */
	public static List<FileModels> initFileList(FileModel model) {
		// Returns null, not an empty list, for a null model, and otherwise a one-element list
		// marked as loaded over HTTP.
		List<FileModels> fileMode_list = new ArrayList<FileModels>();

		if (model != null) {
			FileModels fileModels = new FileModels();
			fileModels.setAliasfilename(model.getAliasFileName());
			fileModels.setDescription(model.getDescription());
			fileModels.setExtensionname(model.getExtensionName());
			fileModels.setFilekey(model.getFileKey());
			fileModels.setFilelength(model.getFileLength());
			fileModels.setFilepath(model.getFilePath());
			fileModels.setFiletype(model.getFileType() + "");
			fileModels.setImageheight(TextUtils
					.isEmpty(model.getImageHeight()) ? "0" : model
					.getImageHeight());
			fileModels.setImagewidth(TextUtils.isEmpty(model.getImageWidth()) ? "0"
					: model.getImageWidth());
			fileModels.setThumbnailfilepath(model.getThumbnailFilePath());
			fileModels.setVideolength(model.getFileLength());
			fileModels.setVoicelength(model.getFileLength());
			fileModels.setVoiceTime(model.getFileLength());// 文件长度等于语音时长
			// 表明加载的是http 的文件
			fileModels.setFromHttp(true);

			fileMode_list.add(fileModels);
		} else {
			fileMode_list = null;
		}

		return fileMode_list;
	}
}
