/*
 * Serializable sign reply with read-only Sign and an optional existing FileModel.
 */
package com.eltatro.base.util.doman;

import java.io.Serializable;

/**
 * 文件上传签名回复：Sign 为上传签名；FileModel 不为空时表示服务器已有该文件（秒传），无需再上传
 */
public class SignModel implements Serializable {

	private String Sign;
	private FileModel FileModel;

	public String getSign() {
		return Sign;
	}

	public FileModel getFileModel() {
		return FileModel;
	}
}
