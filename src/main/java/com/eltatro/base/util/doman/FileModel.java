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

	public void setFileKey(String fileKey) {
		FileKey = fileKey;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public long getSize() {
		return Size;
	}

	public void setSize(long size) {
		Size = size;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getMd5() {
		return Md5;
	}

	public void setMd5(String md5) {
		Md5 = md5;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public String getThumbImgUrl() {
		return ThumbImgUrl;
	}

	public void setThumbImgUrl(String thumbImgUrl) {
		ThumbImgUrl = thumbImgUrl;
	}

	public String getFileExInfo() {
		return FileExInfo;
	}

	public void setFileExInfo(String fileExInfo) {
		FileExInfo = fileExInfo;
	}

	@Override
	public String toString() {
		return "FileModel [FileKey=" + FileKey + ", Name=" + Name + ", Size=" + Size
				+ ", Type=" + Type + ", Md5=" + Md5 + ", FileUrl=" + FileUrl
				+ ", ThumbImgUrl=" + ThumbImgUrl + ", FileExInfo=" + FileExInfo + "]";
	}
}
