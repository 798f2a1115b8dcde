package com.melrito.palerp.util.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.downloads.DownloadModel;

/**
 * 下载结束的提示：successorfail 为 1 时提示下载完成，为 2 时提示下载失败，并带上文件名。
 */
public class DownSuccessReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int flag = intent.getIntExtra("successorfail", 0);
		DownloadModel model = (DownloadModel) intent.getSerializableExtra("downloadmodel");
		String name = model.getFilename();
		if (flag == 1) {
			T.showShort(context, "下载完成：" + name);
		} else if (flag == 2) {
			T.showShort(context, "下载失败：" + name);
		}
	}
}
