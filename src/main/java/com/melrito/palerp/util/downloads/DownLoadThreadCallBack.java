package com.melrito.palerp.util.downloads;

import com.eltatro.base.util.doman.FileModel;

/**
 * Base callback with empty bodies; subclasses override only the events they need. onSuccess has
 * two overloads, and overriding one does not catch calls to the other.
 */
public class DownLoadThreadCallBack {

	/**
	 * 下载开始
	 */
	public void onStart(long smallTotal) {

	}

	/**
	 * 下载进度
	 * 
	 * @param fileTotal
	 * @param smallCurrent
	 */
	public void onLoading(long fileTotal, long smallCurrent) {

	}

	/**
	 * 下载成功
	 * 
	 * @param filemodel
	 */

	public void onSuccess(FileModel filemodel) {

	}

	/**
	 * 是否上传到云接口成功
	 * 
	 * @param isSuccess
	 */
	public void onYunUploadState(boolean isSuccess) {

	}

	public void onSuccess() {

	}

	/**
	 * 下载失败
	 */
	public void onFail(String info) {

	}

	public void onGetConnection() {

	}

	public void onCancel() {

	}

	private long count = 0, current = 0;//加载数据的总数和当前现在数量


}
