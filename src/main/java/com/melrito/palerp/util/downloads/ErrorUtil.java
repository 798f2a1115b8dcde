/*
 * Appends a download error message to a text file named after the current month, day and time to
 * the second, so messages logged within the same second share one file.
 */
package com.melrito.palerp.util.downloads;

import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorUtil {
	public static void writeMsgDownloadError(String info) {
		try {
			SimpleDateFormat d = new SimpleDateFormat("MM_dd_HH_mm_ss");
			File logFile = new File(HttpConstants.SAVE_DOWNLOAD_ERROR + d.format(new Date()) + ".txt");
			if (!logFile.getParentFile().exists()) {
				logFile.getParentFile().mkdirs();
			}
			// Parent folders are created before this check. Any exception, including one from
			// writing, is silently dropped.
			if (SDCardUtil.checkSDCardState()) {
				FileWriter fw = new FileWriter(logFile, true);
				try {
					fw.write("\n" + info);
				} finally {
					fw.close();
				}
			}
		} catch (Exception ex) {
		}
	}
}
