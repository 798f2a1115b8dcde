/*
 * Plays or stops a voice message when its view is clicked, sharing one static playingPath among
 * all instances to know which message is playing. A click while anything plays stops it, and ends
 * there if the clicked message was the one playing, so a second tap acts as stop. Remote paths
 * starting with http play from a local cache file named by fileKey, or by the URL's hash code when
 * there is no key, and are downloaded to it first if the file is missing or empty. Local paths
 * play directly.
 */
package com.melrito.palerp.util.ui.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.common.TalkVoice;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;

/**
 * 点击播放语音：正在播放这一条时点击停止；网络语音先下载到 .palerp/chat/voice/fileKey 再播放，已下载过的直接播放。
 * 播放中 imageView 为选中状态，textView 显示剩余秒数（由 TalkVoice 完成）。
 */
public class VoiceClickListener implements View.OnClickListener {
	/** 正在播放的语音路径，用来判断再次点击的是不是同一条 */
	private static String playingPath;

	private Activity activity;
	private TalkVoice talkVoice;
	private String filePath;
	private String fileKey;
	private ImageView imageView;
	private TextView textView;
	private String time;
	private String tag;

	public VoiceClickListener(Activity activity, TalkVoice talkVoice, String filePath, ImageView imageView,
			TextView textView, String time, String tag) {
		this(activity, talkVoice, filePath, null, imageView, textView, time, tag);
	}

	public VoiceClickListener(Activity activity, TalkVoice talkVoice, String filePath, String fileKey,
			ImageView imageView, TextView textView, String time, String tag) {
		this.activity = activity;
		this.talkVoice = talkVoice;
		this.filePath = filePath;
		this.fileKey = fileKey;
		this.imageView = imageView;
		this.textView = textView;
		this.time = time;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		// Stops whatever is playing before another message starts, so only one plays at a time.
		if (talkVoice.isPlay()) {
			talkVoice.stopPlaying();
			if (filePath.equals(playingPath)) {
				playingPath = null;
				return;
			}
		}
		if (filePath.startsWith("http")) {
			// Remote audio needs external storage for its cache file.
			if (!SDCardUtil.checkSDCardState()) {
				SDCardUtil.showSDCardError(activity);
				return;
			}
			// Without a key, the URL's hashCode string names the file, so the same URL maps to the
			// same cache file every time.
			final String key = TextUtils.isEmpty(fileKey) ? String.valueOf(filePath.hashCode()) : fileKey;
			final String downPath = HttpConstants.CHAT_VOICE_PATH_NOSDCARD + key;
			final File file = new File(HttpConstants.SDCARD + downPath);
			// An existing non-empty file counts as already downloaded; an empty one is fetched
			// again.
			if (file.isFile() && file.length() > 0) {
				play(file.getAbsolutePath());
			} else {
				final DownloadThread downloadThread = new DownloadThread(activity, SysApp.getApp().getUpdModel());
				downloadThread.download("1000", filePath, downPath, new DownLoadThreadCallBack() {
					@Override
					public void onSuccess() {
						super.onSuccess();
						play(file.getAbsolutePath());
					}

					@Override
					public void onFail(String string) {
						super.onFail(string);
						T.showShort(activity, "语音下载失败");
					}
				});
			}
		} else {
			play(filePath);
		}
	}

	private void play(String path) {
		// time holds the message length in seconds as text; any parse failure, including a null
		// value, leaves 0.
		int seconds = 0;
		try {
			seconds = Integer.parseInt(time.trim());
		} catch (Exception e) {
		}
		// Records the message's own path (URL or local), not the cache path, so the next click
		// compares against the same value.
		playingPath = filePath;
		talkVoice.startPlaying(path, imageView, textView, seconds, tag);
	}
}
