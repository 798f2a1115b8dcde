/*
 * Formats byte-per-second speeds as text and runs a one-off file download, turning the detailed
 * callback into a single success flag.
 */
package com.melrito.palerp.util.downloads;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * 
 * 文件下载工具类
 */
public class DownloadUtil {

	/**
	 * Holds the most recent DownloadThread; each downLoadFile call replaces it.
	 */
	static DownloadThread yun;

	/**
	 * The pattern "#.00" always prints two decimals and drops a zero integer part, so 0 formats as
	 * ".00".
	 */
	private static DecimalFormat df = new DecimalFormat("#.00");

	/**
	 * 格式化传输速度
	 * 
	 * @param fileS
	 */
	public static String formatSpeed(long fileS) {
		String fileSizeString;
		// The thresholds are 1024, 1024² and 1024³. Example: 1536 fails the first test and passes
		// the second, and 1536/1024 = 1.5 gives "1.50kb/s".
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "b/s";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "kb/s";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "mb/s";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "g/s";

		}

		return fileSizeString;
	}
	
	/**
	 * 下载文件
	 * 
	 * @param fileUrl
	 *            需要下载的文件路径
	 * @param savePath
	 *            文件保存路径
	 * @param fileDownLoadBack
	 *            回调函数,返回下载状态(成功或失败)
	 */
	public static void downLoadFile(final Context mContext,String fileUrl, String savePath,
			final FileDownLoadBack fileDownLoadBack) {
		yun = new DownloadThread(mContext);
		// Only the no-argument onSuccess, onFail and onCancel reach the caller. The FileModel
		// overload of onSuccess keeps its empty base body.
		yun.download("1036", fileUrl,savePath, new DownLoadThreadCallBack() {

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
				fileDownLoadBack.onFileDownLoadBack(true);
			}

			@Override
			public void onFail(String error) {
				super.onFail(error);
				fileDownLoadBack.onFileDownLoadBack(false);
			}

			@Override
			public void onCancel() {
				super.onCancel();
				fileDownLoadBack.onFileDownLoadBack(false);
			}
		});
	}



	public interface FileDownLoadBack {
		void onFileDownLoadBack(boolean isSuccess);
	}
}
