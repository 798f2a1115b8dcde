/*
 * Attachment record used on the client, with every value kept as text plus a flag for files that
 * came from the server. copyProperty maps it field by field onto the server FileModel. The Id and
 * version are attached only when fileid is non-empty, and the single VVLength field is filled
 * according to the file type. getLocalFileName builds the on-device file name from the key and the
 * extension.
 */
package com.melrito.palerp.util.doman;

import java.io.Serializable;

/**
 * 客户端使用的附件模型（本地选择的文件或服务器上的文件），数值均以文本保存。
 * 提交服务器时由 copyProperty 转为 FileModel。
 */
public class FileModels implements Serializable {

	/**
	 * A non-empty value here is what makes copyProperty attach an ID; null or "" means no ID is
	 * set.
	 */
	private String fileid;// 服务器文件 Id
	/**
	 * Copied only together with fileid, inside the same ID.
	 */
	private String version;// 服务器文件版本
	private String filekey;
	private String filepath;// 服务器文件为地址，本地文件为路径
	private String filetype;// 1图片 2语音 3文档 4其他 5视频
	private String filelength;
	private String aliasfilename;
	private String description;
	private String extensionname;// 带点，如 ".jpg"
	private String thumbnailfilepath;
	private String imagewidth;
	private String imageheight;
	/**
	 * Copied to VVLength only when filetype is "5".
	 */
	private String videolength;
	private String voicelength;
	/**
	 * Copied to VVLength when filetype is "2".
	 */
	private String voiceTime;// 语音时长（秒）
	private String md5;
	/**
	 * copyProperty passes this on to FileModel.locaPath.
	 */
	private String localpath;// 本地文件路径
	/**
	 * False by default, so a new record counts as a local file until it is set otherwise.
	 */
	private boolean isFromHttp = false;// 是否为服务器上的文件

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFilekey() {
		return filekey;
	}

	public void setFilekey(String filekey) {
		this.filekey = filekey;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getFilelength() {
		return filelength;
	}

	public void setFilelength(String filelength) {
		this.filelength = filelength;
	}

	public String getAliasfilename() {
		return aliasfilename;
	}

	public void setAliasfilename(String aliasfilename) {
		this.aliasfilename = aliasfilename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtensionname() {
		return extensionname;
	}

	public void setExtensionname(String extensionname) {
		this.extensionname = extensionname;
	}

	public String getThumbnailfilepath() {
		return thumbnailfilepath;
	}

	public void setThumbnailfilepath(String thumbnailfilepath) {
		this.thumbnailfilepath = thumbnailfilepath;
	}

	public String getImagewidth() {
		return imagewidth;
	}

	public void setImagewidth(String imagewidth) {
		this.imagewidth = imagewidth;
	}

	public String getImageheight() {
		return imageheight;
	}

	public void setImageheight(String imageheight) {
		this.imageheight = imageheight;
	}

	public String getVideolength() {
		return videolength;
	}

	public void setVideolength(String videolength) {
		this.videolength = videolength;
	}

	public void setVoicelength(String voicelength) {
		this.voicelength = voicelength;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public boolean isFromHttp() {
		return isFromHttp;
	}

	public void setFromHttp(boolean isFromHttp) {
		this.isFromHttp = isFromHttp;
	}

	/**
	 * 保存到本地时的文件名：文件 key 加扩展名
	 */
	public String getLocalFileName() {
		// A null extension adds nothing: key "k1" with ".jpg" gives "k1.jpg", and with null gives
		// "k1".
		return filekey + (extensionname == null ? "" : extensionname);
	}

	/**
	 * 转为提交服务器的 FileModel（VVLength：视频取视频时长，语音取语音时长，其它为空）
	 */
	public static FileModel copyProperty(FileModels model) {
		FileModel fileModel = new FileModel();
		// Checks for an empty string as well as null, so "" is treated the same as having no Id.
		if (model.getFileid() != null && model.getFileid().length() > 0) {
			ID id = new ID();
			id.setId(model.getFileid());
			id.setVersion(model.getVersion());
			fileModel.setId(id);
		}
		fileModel.setFileKey(model.getFilekey());
		fileModel.setFilePath(model.getFilepath());
		fileModel.setFileType(model.getFiletype());
		fileModel.setFileLength(model.getFilelength());
		fileModel.setAliasFileName(model.getAliasfilename());
		fileModel.setDescription(model.getDescription());
		fileModel.setExtensionName(model.getExtensionname());
		fileModel.setThumbnailFilePath(model.getThumbnailfilepath());
		fileModel.setImageWidth(model.getImagewidth());
		fileModel.setImageHeight(model.getImageheight());
		fileModel.setMd5(model.getMd5());
		// Calling equals on the constant means a null filetype does not throw. Types other than
		// "5" and "2" leave VVLength unset.
		if ("5".equals(model.getFiletype())) {
			fileModel.setVVLength(model.getVideolength());
		} else if ("2".equals(model.getFiletype())) {
			fileModel.setVVLength(model.getVoiceTime());
		}
		fileModel.locaPath = model.getLocalpath();
		return fileModel;
	}
}
