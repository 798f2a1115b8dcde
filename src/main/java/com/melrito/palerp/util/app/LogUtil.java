/*
 * Appends push-related entries to per-day text files under the push log folder, after echoing each
 * one to the debug log under the "PUSH" tag. Both methods share two static formatters that are
 * created lazily on first use: the yyyy-MM-dd one names the file, so each day gets its own file,
 * and the other stamps each entry. Bind messages are always written, but push messages are written
 * only in debug mode. Writing needs the SD card check to pass, and IO errors are printed rather
 * than thrown.
 */
package com.melrito.palerp.util.app;

import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	private static SimpleDateFormat timeFormat;
	private static SimpleDateFormat day;
	private static final String PUSH_MSG = "PUSH";
	/**将推送绑定消息写到本地的日志文件里**/
	public static void writePushBindMsgToFile(String title,String msg) {
		L.d(PUSH_MSG, title + msg);
		if (day==null) {
			day = new SimpleDateFormat("yyyy-MM-dd");
		}
		String dayTime = day.format(new Date());
		File logFile = new File(HttpConstants.PUSH_LOG+ "/pushbind/"+"pushbindlog_" + dayTime + ".txt");
		// The folder must exist before opening, or FileWriter fails with an IOException.
		if (!logFile.getParentFile().exists()) {
			logFile.getParentFile().mkdirs();
		}
		if (timeFormat == null) {
			timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		}
		try {
			if (SDCardUtil.checkSDCardState()) {
				// Append mode keeps entries written earlier the same day.
				FileWriter fw = new FileWriter(logFile, true);
				try {
					fw.write("\n【" + timeFormat.format(new Date()) + ":-->" + title + "】");
				} finally {
					fw.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    /**将推送消息写到本地的日志文件里**/
    public static void writePushMsgToFile(String title,String msg) {
        L.d(PUSH_MSG, title + "推送消息-->" + msg);
        // Only the file write depends on this; the logcat line above is always emitted.
        if (L.isDebug) {
            if (day==null) {
                day = new SimpleDateFormat("yyyy-MM-dd");
            }
            String dayTime = day.format(new Date());
            File logFile = new File(HttpConstants.PUSH_LOG+ "/pushMsg/" + "pushMsgLog_" + dayTime + ".txt");
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            if (timeFormat == null) {
                timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            }
            try {
                if (SDCardUtil.checkSDCardState()) {
                    FileWriter fw = new FileWriter(logFile, true);
                    try {
                        fw.write("\n【" + timeFormat.format(new Date()) + ":" + title + "-->" + msg + "】");
                    } finally {
                        fw.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
