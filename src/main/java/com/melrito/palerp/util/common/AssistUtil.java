/*
 * Reports whether external storage is usable and the free space of external and internal data
 * storage in whole megabytes via StatFs.
 */
package com.melrito.palerp.util.common;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间检测
 */
public class AssistUtil {

	/**
	 * SD卡是否可用
	 */
	public static boolean ExistSDCard() {
		return StorageUtils.checkExternalStorageAvailable();
	}

	/**
	 * SD卡剩余空间（MB）
	 */
	public static long getSDFreeSize() {
		return getFreeSize(Environment.getExternalStorageDirectory().getPath());
	}

	/**
	 * 手机内部存储（data 分区）剩余空间（MB）
	 */
	public static long getSystemDataFreeSize() {
		return getFreeSize(Environment.getDataDirectory().getPath());
	}

	private static long getFreeSize(String path) {
		StatFs sf = new StatFs(path);
		// The product is computed in long; integer division truncates, so 1,572,864 free bytes
		// give 1 MB.
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
	}
}
