/*
 * One entry in a local storage file browser, either a file or a directory, with size and time
 * already formatted as display text. It is a plain mutable bean.
 */
package com.melrito.palerp.util.doman.file;

import java.io.Serializable;

/**
 * 本地（SD卡）文件浏览的一项：文件或目录
 */
public class SdFileModel implements Serializable {

	private String filename;// 文件名
	private String filepath;// 完整路径
	private String parentfilepath;// 所在目录
	/**
	 * Kept as display text, so it cannot be used directly for sorting by number.
	 */
	private String filesize;// 显示用大小，目录为 ""
	private String filetime;// 显示用修改时间
	/**
	 * Holds the dot, so it can be appended straight to a base name.
	 */
	private String extensionname;// 扩展名，带点，如 ".pdf"；目录为 ""
	private boolean isFileDirectory;// 是否为目录

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getParentfilepath() {
		return parentfilepath;
	}

	public void setParentfilepath(String parentfilepath) {
		this.parentfilepath = parentfilepath;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFiletime() {
		return filetime;
	}

	public void setFiletime(String filetime) {
		this.filetime = filetime;
	}

	public String getExtensionname() {
		return extensionname;
	}

	public void setExtensionname(String extensionname) {
		this.extensionname = extensionname;
	}

	/**
	 * The getter keeps the "get" prefix and the field name, matching setIsFileDirectory.
	 */
	public boolean getIsFileDirectory() {
		return isFileDirectory;
	}

	public void setIsFileDirectory(boolean isFileDirectory) {
		this.isFileDirectory = isFileDirectory;
	}
}
