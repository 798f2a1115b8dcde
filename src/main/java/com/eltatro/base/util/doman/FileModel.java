/*
 * Serializable record of one file-server upload reply, read through getters only. Nothing in the
 * class sets the fields, so a new instance holds null strings and Size 0 until it is filled from
 * outside. Type is a String, so its codes are compared as text. toString prints all eight fields.
 */
package com.eltatro.base.util.doman;

import java.io.Serializable;

/**
 * 文件服务器上传结果（Uploader/Upload2 的回复，或签名回复中已存在的文件）
 */
public class FileModel implements Serializable {

	private String FileKey;
	private String Name;
	private long Size;
	private String Type;// 1图片 2语音 3/4文件 5视频
	private String Md5;
	private String FileUrl;
	private String ThumbImgUrl;
	private String FileExInfo;// 文件元数据：图片为“宽*高”，语音/视频为时长

	public String getFileKey() {
		return FileKey;
	}

	public String getName() {
		return Name;
	}

	public long getSize() {
		return Size;
	}

	public String getType() {
		return Type;
	}

	public String getMd5() {
		return Md5;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public String getThumbImgUrl() {
		return ThumbImgUrl;
	}

	public String getFileExInfo() {
		return FileExInfo;
	}

	@Override
	public String toString() {
		return "FileModel [FileKey=" + FileKey + ", Name=" + Name + ", Size=" + Size
				+ ", Type=" + Type + ", Md5=" + Md5 + ", FileUrl=" + FileUrl
				+ ", ThumbImgUrl=" + ThumbImgUrl + ", FileExInfo=" + FileExInfo + "]";
	}
}
