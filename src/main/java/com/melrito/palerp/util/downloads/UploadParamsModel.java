/*
 * Plain holder for three strings used by the upload step: a cookie, a signing URL and an upload
 * URL. The fields are private and stay null until set.
 */
package com.melrito.palerp.util.downloads;

/**
 * 云接口上传接口参数
 */

public class UploadParamsModel {
	private String appCookie;
	private String appSignUrl;
	private String appUploadYunUrl;

	public String getAppCookie() {
		return appCookie;
	}

	public void setAppCookie(String appCookie) {
		this.appCookie = appCookie;
	}

	public String getAppSignUrl() {
		return appSignUrl;
	}

	public void setAppSignUrl(String appSignUrl) {
		this.appSignUrl = appSignUrl;
	}

	public String getAppUploadYunUrl() {
		return appUploadYunUrl;
	}

	public void setAppUploadYunUrl(String appUploadYunUrl) {
		this.appUploadYunUrl = appUploadYunUrl;
	}
}
